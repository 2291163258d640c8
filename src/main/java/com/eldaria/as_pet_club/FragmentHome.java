/*
 * Builds a doctor's home screen from two encrypted POST requests to the same home endpoint. The
 * "doctor_home" command fills a banner carousel, two case sections, an article list and a paged
 * menu carousel. The "home" command fills a top-three pet ranking and a row of doctors.
 * onCreateView inflates and initializes only once and keeps the view. init sends both requests,
 * and pull-to-refresh sends them again. Each reply is decrypted and parsed, and when its flag is 1
 * the data map goes to setHome or setHome2, which store lists in fields that the inner adapters
 * and click listeners read later.
 */
package com.eldaria.as_pet_club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.home.ActivityCaseList;
import com.eldaria.as_pet_club.home.ActivityCaseListSearch;
import com.eldaria.as_pet_club.home.ActivityDoctorKnowledge;
import com.eldaria.as_pet_club.home.ActivityDoctorList;
import com.eldaria.as_pet_club.home.ActivityPetHome;
import com.eldaria.as_pet_club.home.ActivityPetRanking;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.DensityUtils;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.StringUtil;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentHome extends Fragment {
    /**
     * The inflated layout is kept across view destruction, so a fragment returning from the back
     * stack reuses it instead of inflating again.
     */
    View view;
    Unbinder unbinder;
    @BindView(R.id.roll)
    RollPagerView roll;
    @BindView(R.id.ll_select_position)
    LinearLayout llSelectPosition;
    @BindView(R.id.ll_pet_doctor)
    LinearLayout llPetDoctor;
    @BindView(R.id.ll_demo1)
    LinearLayout llDemo1;
    @BindView(R.id.lv_demo)
    NoScrollListView lvDemo;
    @BindView(R.id.lv_article)
    NoScrollListView lvArticle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_case)
    MyLine llCase;
    @BindView(R.id.ml_pet_star)
    MyLine mlPetStar;
    @BindView(R.id.ml_pet_doctor)
    MyLine mlPetDoctor;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_layout)
    SwipeToLoadLayout swipeLayout;
    @BindView(R.id.lv_pet_star)
    NoScrollListView lvPetStar;
    @BindView(R.id.roll2)
    RollPagerView roll2;
    @BindView(R.id.my_more_knowledge)
    MyLine myMoreKnowledge;
    @BindView(R.id.ll_home)
    LinearLayout llHome;

    /**
     * petList and doctorList come from the "home" reply; the other lists come from the
     * "doctor_home" reply. Adapters and listeners read these fields when they render or handle a
     * click, so a refresh that replaces a field also changes what older listeners see.
     */
    List<Map<String, Object>> petList;
    List<Map<String, Object>> doctorList;
    List<Map<String,Object>> focusList;
    List<Map<String,Object>> case1List;
    List<Map<String,Object>> case2List;
    List<Map<String,Object>> newsList;
    List<Map<String,Object>> menuList;
    /**
     * menuList cut into pages of up to ten entries; each page is a map whose "menus" key holds
     * that page's entries, and each page becomes one slide of roll2.
     */
    List<Map<String,Object>> menuBannerList;
    /**
     * Set from getActivity() only when the view is first inflated.
     */
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // init and the network requests run only on the first inflation; later calls return the
        // cached view with its data already bound.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, view);
            mContext = getActivity();
            init();
        }
        // Binding again on every call is needed because onDestroyView unbinds. On the first pass
        // this replaces the unbinder created just above.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs once per inflated view: sets focus, hides content, starts both loads, wires refresh and
     * shows the greeting.
     */
    void init() {
        // Giving the root container focus in touch mode keeps the initial focus off its child
        // views when the layout first appears.
        llRootView.setFocusable(true);
        llRootView.setFocusableInTouchMode(true);
        llRootView.requestFocus();
        // Content stays hidden until setHome finishes binding the doctor_home data; setHome2 never
        // changes this visibility.
        llHome.setVisibility(View.GONE);
        // The two requests are independent, and their replies may arrive in either order because
        // each one fills separate fields and views.
        getHome();
        getHome2();

        /**
         * 下拉刷新控制
         */
        swipeLayout.setRefreshEnabled(true);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is cleared at once; the requests show their own LoadDialog
                // while they run.
                swipeLayout.setRefreshing(false);
                getHome();
                getHome2();
            }
        });
        //显示当前用户是谁
        Map<String,Object> user = LocalDate.getUserInfo(mContext);
        // The greeting uses d_name from locally stored user info. It is set only in init, so a
        // refresh does not update it.
        tvName.setText("您好,"+MapUtil.getString(user,"d_name")+"医生");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released; the cached view survives and is bound again in
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * One handler for five views, dispatched by id. The case entry opens the full case list with
     * the "all" type name rather than a type id.
     */
    @OnClick({R.id.ll_case, R.id.ll_search, R.id.ml_pet_doctor, R.id.ml_pet_star,R.id.my_more_knowledge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_case:
                startActivity(new Intent(mContext, ActivityCaseList.class).putExtra("c_type_name", "全部"));
                break;
            case R.id.my_more_knowledge:
                startActivity(new Intent(mContext, ActivityDoctorKnowledge.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(mContext, ActivityCaseListSearch.class));
                break;
            case R.id.ml_pet_doctor:
                startActivity(new Intent(mContext, ActivityDoctorList.class));
                break;
            case R.id.ml_pet_star:
                startActivity(new Intent(mContext, ActivityPetRanking.class));
                break;
        }
    }





    /**
     * Requests the "home" command with city_id fixed to "1"; a successful reply is passed to
     * setHome2.
     */
    void getHome2(){
        // If the network is reported unavailable, a toast is shown and no request is sent. If the
        // check itself throws, the exception is printed and the request goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //封装参数
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "home");
        params.put("city_id", "1");

        String json = JSON.toJSONString(params);
        String jsonEncry = EncryptionManager.encry(json);
        Logger.e(params.toString());
        Logger.e(jsonEncry);

        // The dialog opens before the request and is stopped in both the error and the response
        // callback.
        LoadDialog.start(mContext);
        OkHttpUtils
                .post()
                .url("http://app.vetclinic.example/api/home.php")
                .addParams("data", jsonEncry)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("ERR:%s", e.getMessage());
                        LoadDialog.stop();
                        Mytoast.show(mContext, "首页加载失败哦");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        // The view is gone once the user has left the screen: nothing to show.
                        if (getView() == null) {
                            return;
                        }
                        Logger.e("返回参数解密前:%s", response);
                        String decry = EncryptionManager.decry(response);
                        Logger.e("返回参数解密后:%s", decry);
                        Map<String, Object> map = null;
                        try {
                            map = (Map<String, Object>) JSON.parse(decry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only flag 1 counts as success; any other value shows the load-failure
                        // toast with that flag value appended.
                        int flag = MapUtil.getInt(map, "flag");
                        if (flag == 1) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            setHome2(data);
                        } else {
                            int errorCode = MapUtil.getInt(map, "flag");
                            Mytoast.show(mContext, "首页加载失败哦" + errorCode);
                        }

                    }
                });
    }

    /**
     * Replaces petList and doctorList with the reply's lists and rebuilds the ranking list and the
     * doctor row from them.
     */
    void setHome2(Map<String, Object> map){
        petList=(List<Map<String, Object>>) map.get("pet_list");
        doctorList=(List<Map<String, Object>>) map.get("doctor_list");
        lvPetStar.setAdapter(new PetStarAdapter(petList));
        lvPetStar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions map straight onto petList because PetStarAdapter shows the first
                // entries in order.
                Map<String,Object> petMap = petList.get(i);
                String pet_code = MapUtil.getString(petMap,"pet_code");
                String pet_mem_code = MapUtil.getString(petMap,"mem_code");
                startActivity(new Intent(mContext, ActivityPetHome.class).putExtra("pet_code",pet_code)
                    .putExtra("pet_mem_code",pet_mem_code));
            }
        });
        setPetDoctor();
    }

    /**
     * Clears the row first, so a refresh does not duplicate doctors, then inflates one view per
     * doctor with no cap on the count.
     */
    private void setPetDoctor() {
        llPetDoctor.removeAllViews();
        for(int i=0;i<doctorList.size();i++){
            View root = getLayoutInflater().inflate(R.layout.view_pet_doctor,null);
            ImageView icon = root.findViewById(R.id.im_doctor_icon);
            Map<String,Object> doctor = doctorList.get(i);
            final String doctorName = MapUtil.getString(doctor,"d_name");
            String doctorIcon = MapUtil.getString(doctor,"d_icon");
            // Kept final so each view's click listener holds its own doctor's id.
            final int d_id = MapUtil.getInt(doctor,"d_id");

            // The icon value is a relative path appended to the server base, loaded with a
            // circular transform.
            Glide.with(mContext).load("http://app.vetclinic.example/" + doctorIcon)
                    .apply(MyGlideApply.GetCircleImgSet(mContext))
                    .into(icon);

            TextView tvName = root.findViewById(R.id.tv_doctor_name);
            tvName.setText(doctorName);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, ActivityDoctorInfo.class).putExtra("d_id",d_id));
                }
            });
            llPetDoctor.addView(root);
        }
    }

    /**
     * Shows at most the first three pets of the list, each with a rank badge image for place 1, 2
     * or 3.
     */
    class PetStarAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public PetStarAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // For example, 5 pets give 3 rows and 2 pets give 2 rows.
            return list.size()<=3?list.size():3;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_pet_star, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            // Because the count never exceeds three, every position sets one of the three badges,
            // so a recycled row's old badge is always overwritten.
            if(position==0){
                holder.imNo.setImageResource(R.drawable.home_pet_no1);
            }
            if(position==1){
                holder.imNo.setImageResource(R.drawable.home_pet_no2);
            }
            if(position==2){
                holder.imNo.setImageResource(R.drawable.home_pet_no3);
            }

            //init data
            Map<String, Object> petMap = petList.get(position);
            String pet_name = MapUtil.getString(petMap,"pet_name");
            String pet_icon = MapUtil.getString(petMap,"pet_icon");
            int pet_sex = MapUtil.getInt(petMap,"pet_sex");
            String pet_birthday = MapUtil.getString(petMap,"pet_birthday");
            String pet_describe = MapUtil.getString(petMap,"pet_describe");
            int pet_good = MapUtil.getInt(petMap,"pet_good");

            holder.tvLikeNum.setText(pet_good+"人喜欢");
            holder.tvPetName.setText(pet_name);
            // A sex value of 1 shows the male icon; any other value, including 0, shows the female
            // icon.
            holder.imPetSex.setImageResource(pet_sex==1?R.drawable.home_sex_man:R.drawable.home_sex_woman);
            holder.tvPetNote.setText(pet_describe);
            // The age text is derived from the birthday string by StringTools.getPetAge.
            holder.tvPetAge.setText(StringTools.getPetAge(pet_birthday));

            Glide.with(mContext).load("http://app.vetclinic.example/" + pet_icon)
                    .apply(MyGlideApply.GetFilletImgSet(mContext,5))
                    .into(holder.imPetIcon);
            return view;
        }

        class Holder {
            @BindView(R.id.im_no)
            ImageView imNo;
            @BindView(R.id.im_pet_icon)
            ImageView imPetIcon;
            @BindView(R.id.tv_pet_name)
            TextView tvPetName;
            @BindView(R.id.im_pet_sex)
            ImageView imPetSex;
            @BindView(R.id.tv_pet_age)
            TextView tvPetAge;
            @BindView(R.id.tv_pet_note)
            TextView tvPetNote;
            @BindView(R.id.tv_like_num)
            TextView tvLikeNum;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Same request flow as getHome2 but with the "doctor_home" command and no city; a successful
     * reply is passed to setHome.
     */
    void getHome() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //封装参数
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "doctor_home");

        String json = JSON.toJSONString(params);
        String jsonEncry = EncryptionManager.encry(json);
        Logger.e(params.toString());
        Logger.e(jsonEncry);

        LoadDialog.start(mContext);
        OkHttpUtils
                .post()
                .url("http://app.vetclinic.example/api/home.php")
                .addParams("data", jsonEncry)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("ERR:%s", e.getMessage());
                        LoadDialog.stop();
                        Mytoast.show(mContext, "首页加载失败哦");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        // The view is gone once the user has left the screen: nothing to show.
                        if (getView() == null) {
                            return;
                        }
                        Logger.e("返回参数解密前:%s", response);
                        String decry = EncryptionManager.decry(response);
                        Logger.e("返回参数解密后:%s", decry);
                        Map<String, Object> map = null;
                        try {
                            map = (Map<String, Object>) JSON.parse(decry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int flag = MapUtil.getInt(map, "flag");
                        if (flag == 1) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            setHome(data);
                        } else {
                            int errorCode = MapUtil.getInt(map, "flag");
                            Mytoast.show(mContext, "首页加载失败哦" + errorCode);
                        }

                    }
                });
    }

    /**
     * The whole binding runs inside one try block. Any exception, such as a missing list causing a
     * failure on size(), shows a toast with the exception text and skips the step that makes the
     * content visible.
     */
    void setHome(final Map<String, Object> map) {
        try {
            focusList = (List<Map<String,Object>>) map.get("focus_list");
            case1List = (List<Map<String,Object>>) map.get("case1_list");
            case2List = (List<Map<String,Object>>) map.get("case2_list");
            newsList = (List<Map<String,Object>>) map.get("news_list");
            menuList = (List<Map<String,Object>>) map.get("type_list");
            // A new adapter is built on each load; FocusLoopAdapter reads the focusList field when
            // it creates pages.
            roll.setAdapter(new FocusLoopAdapter(roll));
            // Clears the previous case cards so a refresh does not stack duplicates.
            llDemo1.removeAllViews();
            // Every case1 entry gets a card, with no limit, unlike case2, which DemoAdapter caps
            // at three.
            for (int i = 0; i < case1List.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.view_demo, null);
                ImageView icon = view.findViewById(R.id.im_icon);
                TextView title = view.findViewById(R.id.tv_title);
                final Map<String, Object> info = case1List.get(i);
                title.setText(MapUtil.getString(info, "c_title"));
                Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(info, "c_pic")).into(icon);
                //监听事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page URL combines the case id with the current user's id. The case's
                        // own d_id goes separately as an extra, and type 2 marks a case, compared
                        // with type 1 used for articles below.
                        String url = "http://app.vetclinic.example/html5/case.php?c_id=" + MapUtil.getInt(info, "c_id")+
                                "&d_id="+ LocalDate.getUserID(mContext);
                        startActivity(new Intent(mContext, ActivityWeb.class)
                                .putExtra("title", "病例详情")
                                .putExtra("url", url)
                                .putExtra("type", 2)
                                .putExtra("c_id", MapUtil.getInt(info, "c_id"))
                                .putExtra("d_id", MapUtil.getInt(info, "d_id"))
                        );
                    }
                });
                llDemo1.addView(view);
            }

            lvDemo.setAdapter(new DemoAdapter());
            lvDemo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes case2List directly, which matches DemoAdapter's first
                    // three entries.
                    Map<String, Object> info = case2List.get(position);
                    String url = "http://app.vetclinic.example/html5/case.php?c_id=" + MapUtil.getInt(info, "c_id")+
                            "&d_id="+ LocalDate.getUserID(mContext);
                    startActivity(new Intent(mContext, ActivityWeb.class)
                            .putExtra("title", "病例详情")
                            .putExtra("url", url)
                            .putExtra("type", 2)
                            .putExtra("c_id", MapUtil.getInt(info, "c_id"))
                            .putExtra("d_id", MapUtil.getInt(info, "d_id"))
                    );
                }
            });
            lvArticle.setAdapter(new KnowledgeAdapter(newsList));
            lvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, Object> info = newsList.get(position);
                    String url = "http://app.vetclinic.example/html5/article.php?a_id=" + MapUtil.getInt(info, "a_id");
                    // Articles pass their a_id inside a serializable HashMap under "extra_map"
                    // instead of a plain int extra like cases do.
                    Map<String, Object> extraMap = new HashMap<>();
                    extraMap.put("a_id", MapUtil.getInt(info, "a_id"));
                    startActivity(new Intent(mContext, ActivityWeb.class)
                            .putExtra("title", "文章详情")
                            .putExtra("url", url)
                            .putExtra("type", 1)
                            .putExtra("extra_map", (Serializable) extraMap)
                    );
                }
            });

            // A missing type_list is treated as empty so the sizing and paging below still run.
            if(menuList==null){
                menuList = new ArrayList<>();
            }

            // The carousel height depends on the menu count. For example, 4 entries give 105dp and
            // 12 entries give 210dp, with six as the threshold.
            ViewGroup.LayoutParams layoutParams = roll2.getLayoutParams();
            if(menuList.size()<6){
                layoutParams.height = DensityUtils.dp2px(mContext,105);
            }else{
                layoutParams.height = DensityUtils.dp2px(mContext,210);
            }

            menuBannerList = new ArrayList<>();
            // Integer division gives the number of ten-entry pages. For example, 10 entries give
            // 9/10+1 = 1 page, 11 give 1+1 = 2, and 25 give 2+1 = 3. An empty list gives (-1)/10 =
            // 0, then 1, so one empty page is still created.
            int p = (menuList.size()-1) / 10;
            p += 1;
            for(int i=0;i<p;i++){
                List<Map<String,Object>> list = new ArrayList<>();
                // Page i takes entries i*10 through i*10+9, stopping at the list's end. With 25
                // entries, the third page takes entries 20 to 24.
                for(int j=i*10;j<menuList.size() && j<i*10+10;j++){
                    list.add(menuList.get(j));
                }
                Map<String,Object> m = new HashMap<>();
                m.put("menus",list);
                menuBannerList.add(m);
            }

            roll2.setAdapter(new MenuLoopAdapter(roll2));
            // Page dots use the app's primary color for the current slide and light gray for the
            // others.
            roll2.setHintView(new ColorPointHintView(mContext, getResources().getColor(R.color.colorPrimary), Color.LTGRAY));
            //顯示首頁
            llHome.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Mytoast.show(mContext, "首页加载失败哦" + e.toString());
        }
    }

    /**
     * Lists every article in the list it is given, with no cap, and reuses row views through the
     * Holder tag.
     */
    class KnowledgeAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public KnowledgeAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_doctor_knowledge, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String, Object> data = list.get(position);
            Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(data, "a_photo"))
                    .apply(MyGlideApply.GetFilletImgSet(mContext, 5))
                    .into(holder.ivIcon);
            holder.tvTitle.setText(MapUtil.getString(data, "a_title"));
            holder.tvSubTitle.setText(MapUtil.getString(data, "a_note"));
            try {
                // Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to its date part. If parsing fails,
                // the text is cleared so a recycled row does not keep an old date.
                holder.tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(data, "a_addtime"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            } catch (ParseException e) {
                holder.tvTime.setText("");
                e.printStackTrace();
            }

            return view;
        }

        class Holder {
            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_sub_title)
            TextView tvSubTitle;
            @BindView(R.id.tv_time)
            TextView tvTime;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reads the case2List field directly and shows at most its first three entries.
     */
    class DemoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 5 cases give 3 rows and 1 case gives 1 row.
            return Math.min(case2List.size(),3);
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_case2, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String, Object> data = case2List.get(position);
            holder.tvTitle.setText(MapUtil.getString(data, "c_title"));
            //去掉img标签
            String handContent = MapUtil.getString(data, "c_content");

            // The two replaceAll calls are given the image tag's opening text with two different
            // endings and an empty replacement, the longer ending first. Any remaining "<br/>" is
            // then removed before the text is rendered as HTML.
            handContent = StringUtil.replaceAll(handContent, "<img", "/><br/>", "", true, false);
            handContent = StringUtil.replaceAll(handContent, "<img", "/>", "", true, false);
            handContent = handContent.replace("<br/>", "");
            holder.tvInfo.setText(Html.fromHtml(handContent));

            return view;
        }

        class Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_info)
            TextView tvInfo;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Creates one center-cropped ImageView per focus entry. LoopPagerAdapter uses getRealCount to
     * decide how many distinct pages it cycles through.
     */
    class FocusLoopAdapter extends LoopPagerAdapter {

        public FocusLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Map<String, Object> data = focusList.get(position);
            Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(data, "f_pic"))
                    .apply(MyGlideApply.GetRectangleImgSet())
                    .into(view);
            return view;
        }

        @Override
        public int getRealCount() {
            // Read when called, so after a refresh it reports the new focusList size.
            return focusList.size();
        }
    }

    /**
     * Each slide is a grid holding one page of menuBannerList, so a slide has at most ten entries.
     */
    class MenuLoopAdapter extends LoopPagerAdapter {
        public MenuLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            View root = getLayoutInflater().inflate(R.layout.banner_menu,container,false);
            GridView gridView = root.findViewById(R.id.gv);
            // Kept final so the grid's click listener resolves a tapped cell within this page's
            // own entries.
            final List<Map<String,Object>> list = (List<Map<String,Object>>)menuBannerList.get(position).get("menus");
            MenuAdapter adapter = new MenuAdapter(list);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    Map<String,Object> d = list.get(pos);
                    int c_type = MapUtil.getInt(d,"c_type");
                    final String c_type_name = MapUtil.getString(d,"c_type_name");
                    // Opens the case list filtered by the entry's type id, passing its name along
                    // with it.
                    startActivity(new Intent(mContext,ActivityCaseList.class)
                    .putExtra("c_type",c_type)
                    .putExtra("c_type_name",c_type_name));
                }
            });
            return root;
        }

        @Override
        public int getRealCount() {
            // One slide per page, and at least one, because setHome always creates a page even for
            // an empty menu.
            return menuBannerList.size();
        }
    }

    /**
     * One grid cell per menu entry of a single page, showing the entry's picture and type name.
     */
    class MenuAdapter extends BaseAdapter {
        List<Map<String,Object>> list;

        public MenuAdapter(List<Map<String,Object>> list) {
            this.list = list;
        }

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
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_menu, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String,Object> data = list.get(i);

            // The picture value is a relative path appended to the server base and drawn with
            // rounded corners.
            Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(data, "c_type_pic"))
                    .apply(MyGlideApply.GetFilletImgSet(mContext, 5))
                    .into(holder.imIcon);

            holder.tvName.setText(MapUtil.getString(data,"c_type_name"));
            return view;
        }

        class Holder {
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
