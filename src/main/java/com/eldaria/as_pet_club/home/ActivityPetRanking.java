/*
 * Shows a ranking list of pets fetched from the server. onCreate binds the views and adds the
 * activity to the application's activities list, then init moves focus to the top bar and starts
 * the request. The request is a JSON command, encrypted and sent as one form field. The decrypted
 * reply, on flag 1, fills list, which the adapter reads by position. Tapping a row uses the same
 * list to open ActivityPetHome for that pet, and the back image finishes the activity.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityPetRanking extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_pet_ranking)
    NoScrollListView lvPetRanking;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Set to this in onCreate; the callbacks and the adapter use it for toasts, the loading
     * dialog, Glide and intents.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_ranking);
        // Binding must come before init, because init and getList use llTop and lvPetRanking.
        ButterKnife.bind(this);
        mContext = this;
        ((App)getApplication()).activities.add(this);
        init();
    }

    void init()
    {
        // Lets llTop take focus even in touch mode and then requests it, so focus starts on the
        // top bar.
        llTop.setFocusable(true);
        llTop.setFocusableInTouchMode(true);
        llTop.requestFocus();
        getList();
    }

    void getList()
    {
        // If the network check itself throws, the exception is only printed and the request still
        // goes out; only a definite "not available" result stops it with a toast.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext,"网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> params = new HashMap<>();
        params.put("cmd","get_pet_top_list");
        // The loading dialog started here is stopped in both onError and onResponse, so it closes
        // however the request ends.
        LoadDialog.start(mContext);
        // The parameters are turned into JSON with Gson, encrypted and sent as the single "data"
        // form field; the reply is decrypted the same way before parsing.
        String sb = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post().url("http://app.clubhost.example/api/pet.php")
                .addParams("data", sb).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadDialog.stop();
                Mytoast.show(mContext,"获取失败");
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.e("response:" + s);
                LoadDialog.stop();
                String json = EncryptionManager.decry(s);
                Logger.e("json:" + json);
                // fastjson's parseObject returns a JSONObject, which is a Map, so MapUtil can read
                // flag. Any flag other than 1 shows the "no data" toast and leaves list and the
                // adapter untouched.
                Map<String, Object> map = JSON.parseObject(json);
                if (MapUtil.getInt(map, "flag") == 1) {
                    Map<String, Object> mm = (Map<String, Object>) map.get("data");
                    // list and the adapter are set only on success. getCount reads list directly,
                    // so the adapter must not be attached before this point.
                    list = (List<Map<String, Object>>) mm.get("list");
                    lvPetRanking.setAdapter(new PetRankingAdapter());
                    lvPetRanking.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Positions map one to one onto list, so the tapped row's pet_code and
                            // mem_code are passed on as the pet_code and pet_mem_code extras.
                            Map<String,Object> data = list.get(position);
                            startActivity(new Intent(mContext,ActivityPetHome.class).putExtra("pet_code",
                                MapUtil.getString(data,"pet_code")).putExtra("pet_mem_code",
                                MapUtil.getString(data,"mem_code")));
                        }
                    });
                } else {
                    Mytoast.show(mContext,"暂无数据");
                }
            }
        });
    }

    /**
     * Holds the rows of the last successful response and stays null until then.
     */
    List<Map<String,Object>> list;

    /**
     * A new adapter is made for each successful response; it reads the outer list field by
     * position.
     */
    class PetRankingAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled row keeps its Holder in the view tag, so each row's views are bound once
            // when it is inflated and reused after that.
            if(convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.item_pet_ranking,parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (Holder) convertView.getTag();
            }
            // Top three ranks show a medal icon, the rest show their number
            holder.imRankingIcon.setVisibility(View.GONE);
            holder.tvRankingNum.setVisibility(View.GONE);
            if(position < 3)
            {
                holder.imRankingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tvRankingNum.setVisibility(View.VISIBLE);
            }
            // Positions 0, 1 and 2 each set their own medal drawable on every call, so a recycled
            // row never shows a stale medal; from position 3 on, the icon is hidden anyway.
            if (position == 0)
            {
                holder.imRankingIcon.setImageResource(R.drawable.ranking_first);
            }
            if(position == 1)
            {
                holder.imRankingIcon.setImageResource(R.drawable.ranking_second);
            }
            if(position == 2)
            {
                holder.imRankingIcon.setImageResource(R.drawable.ranking_third);
            }
            // Ranks are one-based: position 4 shows "5". The text is set on every row, even the
            // top three where it is hidden.
            holder.tvRankingNum.setText("" + (position + 1));

            Map<String,Object> data = list.get(position);
            // pet_icon is appended to the server's base address. The image is cropped to a circle,
            // and pet_head is shown while it loads and if loading fails.
            Glide.with(mContext).load("http://app.clubhost.example/" + MapUtil.getString(data,
                "pet_icon")).apply(MyGlideApply.GetCircleImgSet(mContext).placeholder(R.drawable.pet_head)
                .error(R.drawable.pet_head)).into(holder.imPetIcon);
            holder.tvPetName.setText(MapUtil.getString(data,"pet_name"));
            holder.tvPetAge.setText(StringTools.getPetAge(MapUtil.getString(data,"pet_birthday")));
            holder.tvLikeNum.setText(MapUtil.getString(data,"pet_good"));
            return convertView;
        }
        class Holder
        {
            @BindView(R.id.im_ranking_icon)
            ImageView imRankingIcon;
            @BindView(R.id.tv_ranking_num)
            TextView tvRankingNum;
            @BindView(R.id.im_pet_icon)
            ImageView imPetIcon;
            @BindView(R.id.tv_pet_name)
            TextView tvPetName;
            @BindView(R.id.tv_pet_age)
            TextView tvPetAge;
            @BindView(R.id.tv_like_num)
            TextView tvLikeNum;

            /**
             * Binds this holder's fields against the inflated row, so it needs a view inflated
             * from item_pet_ranking.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Bound to iv_back; closing the screen is all it does.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
