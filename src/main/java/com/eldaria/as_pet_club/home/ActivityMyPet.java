/*
 * Shows a member's pets as a list fetched from a server, then either opens a pet's home page or
 * returns the chosen pet to the caller. onCreate binds the views, reads the member code and mode
 * from the launching intent and fetches the list; onResume fetches again, so the list reloads on
 * each return to the screen. The fetch encrypts a JSON command, posts it, then decrypts and parses
 * the reply into the shared list field. It then attaches a fresh PetAdapter and row click
 * listener, both of which read that field.
 */
package com.eldaria.as_pet_club.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.pattonutil1_0.net.PostUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/*我的宠物*/
public class ActivityMyPet extends Activity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    /**
     * Rows from the last successful fetch, one map per pet; null until the first success.
     */
    List<Map<String, Object>> list = null;
    Context mContext;
    int select = 0;//选择模式和只显示模式 0为默认 只显示 1 选择模式
    int belongType = 1;
    /**
     * Member whose pets are fetched, taken from the intent in init and sent unchanged in the
     * request.
     */
    String mem_code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pet);
        ButterKnife.bind(this);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        // init must run after ButterKnife.bind, since it writes to tvPageTitle.
        init();
    }

    /**
     * A missing select extra defaults to 0, the display-only mode, while a missing mem_code extra
     * gives null.
     */
    void init() {
        mem_code = getIntent().getStringExtra("mem_code");
        tvPageTitle.setText("TA的宠物");
        select = getIntent().getIntExtra("select", 0);
        getMyPetList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen sends two requests, one
        // from init and one from here.
        getMyPetList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Builds the pet_list command, serializes it to JSON, encrypts it and posts it as the single
     * form field data; the reply is decrypted and parsed the same way in reverse.
     */
    void getMyPetList() {
        //判断网络和联网方式
        try {
            // With no network a toast is shown and no request is sent; an exception from the check
            // itself is only printed, and the request goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pet_list");
        map.put("mem_code", mem_code);

        Map<String, String> m = new HashMap<>();
        String param = JSON.toJSONString(map);
        param = EncryptionManager.encry(param);
        m.put("data", param);
        Logger.e(m.toString());
        // The dialog started here is stopped in onError or onComplete.
        LoadDialog.start(mContext);
        PostUtil.PostWithResponseBodyBack("http://app.company.example/", "api/pet.php", m, new PostUtil.CallBack<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the error is logged; list and the shown rows
                // keep their previous contents.
                LoadDialog.stop();
                Logger.e(e.toString(), e);
                Log.e("ERR%s", e.toString());
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }

            @Override
            public void onSuccess(ResponseBody body) {
                String str = "";
                try {
                    str = body.string();
                } catch (IOException e) {
                }
                str = EncryptionManager.decry(str);
                Map<String, Object> map = (Map<String, Object>) JSON.parse(str);
                // A flag of 1 marks success; any other value shows a failure toast and leaves list
                // as it was.
                int flag = MapUtil.getInt(map, "flag");
                if (flag == 1) {
                    Logger.i(map.toString());
                    // data is read as a list of maps, one per pet, whose fields such as pet_code
                    // and pet_id are strings.
                    list = (List<Map<String, Object>>) map.get("data");
                    // A new adapter and listener are set after every successful fetch, so the rows
                    // and click handling follow the latest list.
                    lv.setAdapter(new PetAdapter());
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes list directly, matching how getView draws row i
                            // from list.get(i).
                            Map<String, Object> map = list.get(position);
                            String pet_code = (String) map.get("pet_code");
                            // pet_id arrives as a string and is parsed to int before it is passed
                            // on, e.g. "12" becomes 12.
                            int pet_id = Integer.parseInt((String) map.get("pet_id"));
                            String pet_icon = MapUtil.getString(map, "pet_icon");
                            String memCode = MapUtil.getString(map, "mem_code");
                            // In display mode (0) the pet's home page opens with its code, id and
                            // owner. Otherwise the launching intent is reused to return the code,
                            // id and icon with RESULT_OK, and the screen closes.
                            if (select == 0) {
                                startActivity(new Intent(mContext, ActivityPetHome.class).putExtra("pet_code", pet_code).putExtra("pet_id", pet_id).putExtra("pet_mem_code", memCode));
                            } else {
                                Intent i = getIntent();
                                i.putExtra("pet_code", pet_code);
                                i.putExtra("pet_id", pet_id);
                                i.putExtra("pet_icon", pet_icon);
                                setResult(RESULT_OK, i);
                                finish();
                            }

                        }
                    });
                } else {
                    MapUtil.getInt(map, "flag");
                    Mytoast.show(mContext, "获取失败");
                }
            }


        });


    }



    /**
     * Renders list rows with the item_pet layout. getCount reads list.size(), so the adapter works
     * only once list has been set, which the success callback does before attaching it.
     */
    public class PetAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Log.e("TAG", list.toString());
            Holder holder = null;
            // A row view is inflated only when none is offered for reuse; its Holder goes into the
            // view tag so that recycled rows skip the view lookups.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_pet, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> map = list.get(i);
            // The row's icon path is appended to the server base address to form the image URL;
            // the pet_head drawable shows while loading and when loading fails.
            String url = "http://app.company.example/" + map.get("pet_icon");
            RequestOptions options = MyGlideApply.GetCircleImgSet(mContext);
            options = options.placeholder(R.drawable.pet_head).error(R.drawable.pet_head);

            Glide.with(mContext).load(url).apply(options).into(holder.ivAvatar);
            holder.tvName.setText((String) map.get("pet_name"));
            String pet_birthday = MapUtil.getString(map, "pet_birthday");
            holder.tvAge.setText(StringTools.getPetAge(pet_birthday));
            String pet_breed = MapUtil.getString(map, "pet_type_name");
            // When getString gives null for pet_type_name, pet_type_lable is used instead.
            pet_breed = pet_breed == null ? MapUtil.getString(map, "pet_type_lable") : pet_breed;
            holder.tvVariety.setText(pet_breed);
            return view;
        }

        /**
         * Builds an age label from a yyyy-MM-dd string using only the year and month differences,
         * ignoring days. For example, a year difference of 3 and a month difference of 4 give
         * 3岁4个月, while a year difference of 3 and a month difference of -2 give just 3岁. With no
         * year difference, a positive month count shows alone; otherwise the under-one-month label
         * is used. A string that fails to parse returns an empty label.
         */
        String getAge(String birthday) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date birth = null;
            String pet_birthdayStr = "";
            try {
                birth = sdf.parse(birthday);
                Calendar now = Calendar.getInstance();
                Calendar birthCalendar = Calendar.getInstance();
                birthCalendar.setTime(birth);
                Logger.i(String.valueOf(now.get(Calendar.YEAR)));
                Logger.i(String.valueOf(birthCalendar.get(Calendar.YEAR)));
                int years = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
                int months = now.get(Calendar.MONTH) - birthCalendar.get(Calendar.MONTH);
                if (years > 0) {
                    if (months > 0) {
                        pet_birthdayStr = years + "岁" + months + "个月";
                    } else {
                        pet_birthdayStr = years + "岁";
                    }
                } else {
                    if (months > 0) {
                        pet_birthdayStr = months + "个月";
                    } else
                        pet_birthdayStr = "不足一月";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return pet_birthdayStr;
        }

        /**
         * Holds one row's views; ButterKnife.bind fills the fields from the row view passed to the
         * constructor.
         */
        class Holder {
            @BindView(R.id.iv_avatar)
            ImageView ivAvatar;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.iv_man)
            ImageView ivMan;
            @BindView(R.id.iv_women)
            ImageView ivWomen;
            @BindView(R.id.tv_age)
            TextView tvAge;
            @BindView(R.id.tv_variety)
            TextView tvVariety;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
