/*
 * Pages through the image paths passed in the "pics" extra, each loaded from the host into its own
 * ImageView on a full-screen window. A "n/total" counter is kept in step by the page listener. The
 * start page comes from the "tag" extra, and tapping any image finishes the activity.
 */
package com.eldaria.as_pet_club.local.photo_look;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片: a full-screen pager over the "pics" extra (paths relative to the host, may be null),
 * starting at the "tag" extra; a tap closes it.
 */
public class Photo_LookActivity extends AppCompatActivity {

    /**
     * Never null after onCreate; a missing extra becomes an empty list, so the adapter and counter
     * see zero pages.
     */
    List<String> pics;
    TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for as long as the pager is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_look);
        ((App) getApplication()).activities.add(this);

        pics = (List<String>) getIntent().getSerializableExtra("pics");
        if (pics == null) {
            pics = new ArrayList<>();
        }
        tvIndex = findViewById(R.id.tv_index);
        ViewPager vpPhoto = findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int tag = getIntent().getIntExtra("tag", 0);
        // ViewPager clamps the index to the last page, so the counter is read back from
        // getCurrentItem rather than from tag. For example, tag 5 with three pictures opens index
        // 2 and shows "3/3".
        vpPhoto.setCurrentItem(tag);
        showIndex(vpPhoto.getCurrentItem());
    }

    void showIndex(int position) {
        // Shows a 1-based position, e.g. index 0 of 4 pictures reads "1/4"; an empty list shows
        // nothing.
        tvIndex.setText(pics.isEmpty() ? "" : (position + 1) + "/" + pics.size());
    }

    class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is built for each page; the path is appended to the host, and the
            // error drawable replaces any picture that fails to load.
            ImageView iv = new ImageView(container.getContext());
            Glide.with(iv).load("http://app.community.example/" + pics.get(position))
                    .apply(new RequestOptions().error(R.drawable.no_pic)).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The same view is added to the container and returned as the page key, which
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
