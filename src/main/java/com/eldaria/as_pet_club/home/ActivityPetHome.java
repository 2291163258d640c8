/*
 * Shows one pet's profile and a paged feed of its posts, with a bottom bar to go home, open the
 * owner's pet list or start a chat with the owner. init reads the pet code from the launching
 * intent and the signed-in member code from stored user info, then fires getPetDetail and getList.
 * Both requests turn a parameter map into JSON with Gson, encrypt it and post it as one "data"
 * form field; the reply is decrypted, parsed with fastjson and counts as success only when "flag"
 * is 1. The page and maxPage fields are shared by the load-more listener and getList, and stop()
 * closes the loading dialog and swipe indicators after each request.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.permission.InvokeListener;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.chat.ChatManager;
import com.eldaria.as_pet_club.chat.TIMUser;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DensityUtils;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.FooterView;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.MyScrollView;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityPetHome extends TakePhotoActivity implements TakePhoto.TakeResultListener
        , InvokeListener {


    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.fl_top1)
    FrameLayout flTop1;
    @BindView(R.id.fl_top_view1)
    FrameLayout flTopView1;
    @BindView(R.id.lv_movement)
    NoScrollListView lvMovement;
    @BindView(R.id.iv_pet_avatar1)
    ImageView ivPetAvatar1;
    @BindView(R.id.tv_pet_name1)
    TextView tvPetName1;
    @BindView(R.id.iv_pet_sex1)
    ImageView ivPetSex1;
    @BindView(R.id.tv_pet_sale1)
    TextView tvPetSale1;
    @BindView(R.id.tv_pet_age1)
    TextView tvPetAge1;
    @BindView(R.id.iv_pet_breeding_state)
    ImageView ivPetBreedingState;
    @BindView(R.id.tv_pet_introduction1)
    TextView tvPetIntroduction1;
    @BindView(R.id.ll_pet_introduction1_view)
    LinearLayout llPetIntroduction1View;
    @BindView(R.id.swipe_target)
    MyScrollView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.iv_bottom_pet_avatar)
    ImageView ivBottomPetAvatar;
    @BindView(R.id.tv_host_name)
    TextView tvHostName;
    @BindView(R.id.tv_host_pet_size)
    TextView tvHostPetSize;
    @BindView(R.id.ll_to_home)
    LinearLayout llToHome;
    @BindView(R.id.ll_to_pet_list)
    LinearLayout llToPetList;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_to_talk)
    LinearLayout llToTalk;
    @BindView(R.id.tv_pet_birth1)
    TextView tvPetBirth1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_pet_weight1)
    TextView tvPetWeight1;

    Context mContext;
    MovementAdapter2 adapter;
    /**
     * Pet record taken from the "map" object of a successful detail reply; null until then, and
     * read by setInfo and by the chat click.
     */
    Map<String, Object> info;
    /**
     * Same list instance the adapter displays; getList replaces it on page 1 and passes the new
     * one to setList so item clicks index the right rows.
     */
    List<Map<String, Object>> list;
    String pet_code;
    /**
     * Signed-in member's code, sent with both requests; pet_mem_code below is the pet owner's code
     * from the detail reply.
     */
    String mem_code;

    String pet_bg;
    int pet_type;
    int is_collect=0;
    int pet_f_type;
    int pet_id;
    String pet_mem_code;
    /**
     * page is the last requested page and maxPage the server's page count from the list reply;
     * both start at 1, so a load-more before the first list reply shows the end toast.
     */
    int page=1,maxPage=1;
    boolean needRefresh=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_home);
        ButterKnife.bind(this);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh){
            // Repeats the whole setup, building a new list and adapter and requesting detail and
            // list again with the current page value.
            init();
        }

    }

    void init() {
        refresh();
        // Must be read before getPetDetail and getList below, because both put mem_code and
        // pet_code into their requests.
        mem_code = MapUtil.getString(LocalDate.getUserInfo(mContext), "mem_code");
        pet_code = getIntent().getStringExtra("pet_code");
        list = new ArrayList<>();
        adapter = new MovementAdapter2(mContext, list);
        lvMovement.setAdapter(adapter);
        lvMovement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the list field, which stays the list the adapter shows
                // because getList passes each replacement to setList.
                int tId = MapUtil.getInt(list.get(i), "t_id");
                mContext.startActivity(new Intent(mContext, ActivityCommunityEva.class).putExtra("t_id", tId));
            }
        });
        getPetDetail();
        getList();
        swipeTarget.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The 280dp threshold is converted for the screen density, e.g. 840px at density
                // 3.0; past it the title bar gets the primary color, otherwise it stays
                // transparent.
                int dp_y= DensityUtils.dp2px(mContext,280.0F);
                if (y>dp_y){
                    rlTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    rlTitle.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    void refresh() {
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The title bar is hidden during a pull refresh; stop() makes it visible again
                // when the requests finish or fail.
                rlTitle.setVisibility(View.GONE);
                doRefresh();
            }
        });
        swipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With page 1 and maxPage 3, page becomes 2, the detail is fetched again and page
                // 2 is appended; at page 3 the end toast shows and stop() ends the spinner.
                if (page<maxPage){
                    page++;
                    getPetDetail();
                    getList();
                } else {
                    Mytoast.show(mContext, "已经到底了");
                    stop();
                }
            }
        });
    }

    void doRefresh() {
        // Resetting to 1 makes getList replace the list instead of appending to it.
        page=1;
        maxPage=1;
        getPetDetail();
        getList();
    }

    void stop() {
        // Exceptions from closing the dialog or the layout indicators are printed and ignored so
        // the title bar is still shown.
        try {
            LoadDialog.stop();
            swipeToLoad.setRefreshing(false);
            swipeToLoad.setLoadingMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlTitle.setVisibility(View.VISIBLE);
    }

    void setInfo() {
        // Must run after info is assigned; caches the ids that the click handler and the pet list
        // action use.
        pet_id=MapUtil.getInt(info,"pet_id");
        pet_mem_code=MapUtil.getString(info,"mem_code");
        pet_type=MapUtil.getInt(info,"pet_type");
        pet_f_type=MapUtil.getInt(info,"pet_f_type");
        String pet_type_name=MapUtil.getString(info,"pet_type_name");
        // Falls back to the pet_type_lable key when the reply has no pet_type_name.
        if (pet_type_name==null){
            pet_type_name=MapUtil.getString(info,"pet_type_lable");
        }
        String pet_describe=MapUtil.getString(info,"pet_describe");

        pet_bg = MapUtil.getString(info, "pet_bg");
        // Image paths in the reply are relative and get the server base prepended; the bg drawable
        // shows until the image loads.
        Glide.with(mContext).load("http://app.sample-host.example/" + pet_bg)
                .apply(new RequestOptions().placeholder(R.drawable.bg)).into(ivBg);
        Glide.with(mContext).load("http://app.sample-host.example/" + MapUtil.getString(info, "pet_icon"))
                .apply(MyGlideApply.GetCircleImgSet(mContext).placeholder(R.drawable.pet_head)
                        .error(R.drawable.pet_head)).into(ivPetAvatar1);
        // the breeding badge stays only when the state is set and not a negative ("不") one
        if (MapUtil.getString(info, "pet_state3") != null && !TextUtils.isEmpty(MapUtil.getString(info, "pet_state3")) && !MapUtil.getString(info, "pet_state3").contains("不")) {


        } else {
            ivPetBreedingState.setVisibility(View.GONE);
        }


        tvPetName1.setText(MapUtil.getString(info, "pet_name"));
        tvPetSale1.setText(MapUtil.getString(info,"pet_state4"));
        // getAge returns an empty string for an unparseable birthday, so the line can then start
        // with the separator.
        String text = getAge(MapUtil.getString(info, "pet_birthday"));
        if (TextUtils.isEmpty(pet_type_name)){

        }else{
            // E.g. an age of "1岁5个月" and a type name T give "1岁5个月 | T".
            text+=" | "+pet_type_name;
        }
        tvPetAge1.setText(text);

        tvPetBirth1.setText(MapUtil.getString(info,"pet_birthday"));

        // The whole introduction block is hidden, not just the text, when the description is
        // empty.
        if(TextUtils.isEmpty(pet_describe)){
            llPetIntroduction1View.setVisibility(View.GONE);
        }else{
            tvPetIntroduction1.setText(pet_describe);
        }
        tvPetWeight1.setText("体重"+MapUtil.getString(info,"pet_weight")+"kg");
        Glide.with(mContext).load("http://app.sample-host.example/" + MapUtil.getString(info, "mem_icon"))
                .apply(MyGlideApply.GetCircleImgSet(mContext).placeholder(R.drawable.head)
                        .error(R.drawable.head)).into(ivBottomPetAvatar);

        // The top view and the bottom bar are made visible here, once a detail reply has been
        // applied.
        flTopView1.setVisibility(View.VISIBLE);
        tvHostPetSize.setText("有" + MapUtil.getString(info, "pets") + "个宠物");
        llBottomView.setVisibility(View.VISIBLE);

    }

    void getPetDetail() {
        try {
            // Without a network connection the request is skipped, and stop() ends the spinners
            // and shows the title bar again.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plain parameters are serialized with Gson and encrypted by EncryptionManager before
        // being sent as the single "data" field.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmd", "pet_detail");
        map.put("pet_code", pet_code);
        map.put("mem_code", mem_code);
        // The dialog is closed in both callbacks through stop().
        LoadDialog.start(mContext);
        Logger.i(map.toString());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        data = EncryptionManager.encry(data);
        Logger.i(data);
        OkHttpUtils.post().url("http://app.sample-host.example/api/pet.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stop();
                LoadDialog.stop();
            }

            @Override
            public void onResponse(String response, int id) {
                stop();
                LoadDialog.stop();
                String result = EncryptionManager.decry(response);
                Map<String, Object> resultMap = JSON.parseObject(result);
                // On success, "data" holds the pet record under "map" and the collect state under
                // "is_collect".
                if (MapUtil.getInt(resultMap, "flag") == 1) {
                    Map map = (Map) resultMap.get("data");
                    info = (Map<String, Object>) map.get("map");
                    is_collect=MapUtil.getInt(map,"is_collect");
                    setInfo();
                    Logger.i("info:" + info.toString());
                } else {
                    Mytoast.show(mContext, "信息获取失败");
                }
            }
        });
    }


    void getList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                stop();
                // A load-more already raised page, so it is stepped back to let the next attempt
                // ask for the same page; page 1 is never lowered.
                if (page>1){
                    page--;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cmd", "pet_list");
        map.put("pet_code", pet_code);
        map.put("mem_code", mem_code);
        // The page number goes into the request as a string, like the other parameters.
        map.put("page", ""+page);
        LoadDialog.start(mContext);
        Logger.i(map.toString());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        data = EncryptionManager.encry(data);
        Logger.i(data);
        OkHttpUtils.post().url("http://app.sample-host.example/api/trends.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stop();
                LoadDialog.stop();
                // Same page rollback as the offline case, so a failed load-more can be retried.
                if (page>1){
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                stop();
                LoadDialog.stop();
                String result = EncryptionManager.decry(response);
                Map<String, Object> resultMap = JSON.parseObject(result);
                try {

                if (MapUtil.getInt(resultMap, "flag") == 1) {

                    Map map = (Map) resultMap.get("data");
                    List list2 = (List) map.get("list");
                    // maxPage is taken from the reply's "page" field and bounds later load-more
                    // calls.
                    maxPage=MapUtil.getInt(map,"page");
                    if (list2 != null && list2.size() > 0) {
                        // On page 1 the reply's list object itself becomes the list field and is
                        // handed to the adapter.
                        if (page==1){
                            list = list2;
                            adapter.setList(list);
                        }else{
                            // the adapter shares this list, so appending once is enough
                            adapter.addList(list2);
                        }
                    } else {
                        // An empty first page clears the list so old posts from an earlier load
                        // disappear.
                        if (page==1){
                            Mytoast.show(mContext, "暂无动态");
                            page=1;
                            list=new ArrayList<>();
                            adapter.setList(list);
                        }else {
                            Mytoast.show(mContext, "没有更多了");
                            // An empty later page steps back so the next load-more asks for the
                            // same page again.
                            page--;
                        }
                    }
                }
                }catch (Exception e){
                    Logger.e("petHome getList",e.toString());
                }
            }
        });
    }

    @OnClick({R.id.iv_back1, R.id.ll_to_home, R.id.ll_to_talk, R.id.ll_to_pet_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.ll_to_home:
                // Starts the main tab screen, then passes the registered activities, this one
                // included, to exitApplication.
                App app = (App) getApplication();
                startActivity(new Intent(mContext, MainTabActivity.class));
                app.exitApplication(app.activities);
                break;
            case R.id.ll_to_pet_list: {

                // Opens the owner's pet list with the owner's member code taken from the detail
                // reply.
                startActivity(new Intent(mContext,ActivityMyPet.class).putExtra("mem_code", pet_mem_code));
            }
            break;
            case R.id.ll_to_talk:
                // The user's own chat identity comes from stored user info under the d_ keys,
                // while the peer comes from the pet record's owner fields with an empty signature.
                Map me_info = LocalDate.getUserInfo(mContext);
                String me_id = MapUtil.getString(me_info, "d_code");
                String me_usersig = MapUtil.getString(me_info, "d_sms_sign");
                String me_name = MapUtil.getString(me_info, "d_name");
                String me_avatar = "http://app.sample-host.example/" + MapUtil.getString(me_info, "d_icon");


                String to_id = MapUtil.getString(info, "mem_code");
                String to_name = MapUtil.getString(info, "mem_name");
                String to_avatar = "http://app.sample-host.example/" + MapUtil.getString(info, "mem_icon");


                TIMUser self = new TIMUser(me_id, me_usersig, me_name, me_avatar);
                TIMUser friend = new TIMUser(to_id, "", to_name, to_avatar);
                ChatManager chatManager = new ChatManager(mContext);
                LoadDialog.start(mContext);
                // Login is asynchronous: the dialog stays up until success opens the chat with
                // both users or fail shows a toast.
                chatManager.login(new ChatManager.Callback() {
                    @Override
                    public void success() {
                        LoadDialog.stop();
                        chatManager.toChat(self, friend);
                    }

                    @Override
                    public void fail() {
                        LoadDialog.stop();
                        Mytoast.show(mContext, "登陆失败,请检查");
                    }
                });
                break;
            default:
                break;

        }
    }

    String getAge(String birthday) {
        // Expects the yyyy-MM-dd form; on a ParseException the age stays empty and is returned as
        // is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String age = "";
        try {
            Date date = simpleDateFormat.parse(birthday);
            Calendar now=Calendar.getInstance();
            Calendar bir=Calendar.getInstance();
            bir.setTime(date);
            Logger.i(String.valueOf(now.get(Calendar.YEAR)));
            Logger.i(String.valueOf(bir.get(Calendar.YEAR)));
            // Only years and months are compared and days are ignored, e.g. a birthday in month 10
            // against current month 3 two calendar years later gives year 2 and month -7, then 1
            // and 5.
            int year=now.get(Calendar.YEAR)-bir.get(Calendar.YEAR);
            int month=now.get(Calendar.MONTH)-bir.get(Calendar.MONTH);
            // birthday month not reached yet this year: borrow a year
            if (month<0){
                year--;
                month+=12;
            }
            // Whole years with no leftover months print only the years part, e.g. "2岁".
            if (year>0){
                if (month>0){
                    age=year+"岁"+month+"个月";
                }else {
                    age=year+"岁"+"";

                }
            }else {
                if (month>0){
                    age=month+"个月";
                }else {
                    // A year and month difference of 0 falls to this text, whatever the day
                    // difference.
                    age="不足一月";
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }
}
