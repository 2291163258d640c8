/*
 * Shows one community post with its comments. onCreate binds the views, and init reads the post id
 * from the intent; getMovementInfo then posts an encrypted request and, when the flag is 1, hands
 * the decrypted result to setInfo and setEvas. setInfo fills the header, turns the post time into
 * a relative label and picks one picture layout by photo count, then reveals the scroll view that
 * was hidden while loading. setEvas sorts the comments by time, splits them into top-level
 * comments and replies, and stores each comment's replies under its "sList" key. EvaAdapter shows
 * the top-level comments from the shared evaList field and gives each row a nested EvaItemAdapter
 * for its replies; tapping a picture opens the photo viewer at that index.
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
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.as_pet_club.local.photo_look.Photo_LookActivity;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.DensityUtils;
import com.eldaria.pattonutil1_0.util.GlideCircleTransform;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.MyWindowUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.NoScrollGridView;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityCommunityEva extends AppCompatActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.im_11)
    ImageView im11;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.im_21)
    ImageView im21;
    @BindView(R.id.im_22)
    ImageView im22;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.im_31)
    ImageView im31;
    @BindView(R.id.im_32)
    ImageView im32;
    @BindView(R.id.im_33)
    ImageView im33;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.im_41)
    ImageView im41;
    @BindView(R.id.im_42)
    ImageView im42;
    @BindView(R.id.im_43)
    ImageView im43;
    @BindView(R.id.im_44)
    ImageView im44;
    @BindView(R.id.ll_type4)
    LinearLayout llType4;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_type5)
    LinearLayout llType5;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.ll_type6)
    LinearLayout llType6;
    @BindView(R.id.tv_like_num2)
    TextView tvLikeNum2;
    @BindView(R.id.tv_review_num2)
    TextView tvReviewNum2;

    @BindView(R.id.lv_eva)
    NoScrollListView lvEva;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Kept invisible from init until setInfo has filled it, so the half-filled layout never shows;
     * if the request fails or the flag is not 1, it stays invisible.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    Context mContext;
    /**
     * info holds the post map from the response, evaList the top-level comments the list adapter
     * reads, t_id the requested post and pet_code the pet opened from the avatar; all but t_id are
     * set only once a response has been handled.
     */
    Map<String,Object> info;
    List<Map<String,Object>> evaList;
    int t_id;
    String pet_code;


    /**
     * The detail map keys its follow flag, like flag and its like, comment and share counts with
     * these literal strings, so they must match the server's keys exactly.
     */
    String key_attention="是否关注";
    String key_awesome="是否点赞";
    //点赞数
    String key_awesome_num="点赞数";
    //评论数
    String key_eva_num="评论数";
    //分享数
    String key_share_num="分享数";
    
    /**
     * Copies of the flags and counts read in setInfo; they stay 0 until a response arrives.
     */
    int isAttention = 0;
    int isAwesome =0;
    int awesomeNum = 0;
    int evaNum =0;
    int ShareNum = 0;
    int pet_type = 0;
    int pet_f_type = 0;
    PopupWindow popReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks every @BindView id up in it,
        // and init comes last because it uses the bound views.
        setContentView(R.layout.activity_community_eva);
        ButterKnife.bind(this);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        init();
    }

    void init() {
        // Giving the root focus, and later making the grid unfocusable, keeps the initial focus on
        // the root rather than on the nested picture grid.
        llParent.setFocusable(true);
        // With touch filtering on, the framework drops touches that arrive while another visible
        // window covers this one.
        llParent.setFilterTouchesWhenObscured(true);
        llParent.requestFocus();
        // A missing extra gives post id 0, which is still sent to the server.
        t_id = getIntent().getIntExtra("t_id", 0);
        sv.setVisibility(View.INVISIBLE);
        getMovementInfo(t_id);
        gv.setFocusable(false);
        resize();
    }

    private void resize() {
        //大小
        int imagesize = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 35)) / 2;
        setSize(ivVideo, imagesize);
        setSize(im11, imagesize);
        setSize(im21, imagesize);
        setSize(im22, imagesize);

        // Three tiles per row with 40 dp of margin: with dp2px(40) at 120, (1080 - 120) / 3 = 320
        // px, the same size picAdapter gives the grid cells.
        int imagesize2 = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 40)) / 3;
        setSize(im31, imagesize2);
        setSize(im32, imagesize2);
        setSize(im33, imagesize2);

        setSize(im41, imagesize2);
        setSize(im42, imagesize2);
        setSize(im43, imagesize2);
        setSize(im44, imagesize2);
    }

    void getMovementInfo(int t_id) {
        // The request map is serialized to JSON with Gson, encrypted, and sent as the single form
        // field data; the response comes back encrypted and is decrypted before fastjson parses
        // it.
        Map<String, String> para = new HashMap<>();
        para.put("cmd", "detail");
        para.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "mem_code"));
        para.put("t_id", t_id + "");
        // If the connectivity check itself throws, the stack trace is printed and the request
        // still goes out; only a clean false result stops it with a toast.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The loading dialog started here is stopped in both callbacks.
        LoadDialog.start(mContext);
        String data = new Gson().toJson(para);
        data = EncryptionManager.encry(data);
        Logger.e(para.toString());
        Logger.e(data);
        OkHttpUtils
                .post()//
                .url("http://app.community.example/api/trends.php")//
                .addParams("data", data)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        Logger.e("ERR:%s" + e.getMessage());
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        LoadDialog.stop();
                        Logger.e("response:" + response);
                        response = EncryptionManager.decry(response);
                        Logger.e("json:" + response);
                        Map<String, Object> json = JSON.parseObject(response);
                        // Only flag 1 is handled; any other flag leaves the page as it was. The
                        // data object is expected to hold the post under map and the comment list
                        // under list.
                        if (MapUtil.getInt(json, "flag") == 1) {
                            Map<String, Object> data = (Map<String, Object>) json.get("data");
                            info = (Map<String, Object>) data.get("map");
                            List<Map<String, Object>> evas = (List<Map<String, Object>>) data.get("list");

                            // setInfo reads the info field assigned just above, so that assignment
                            // must come first.
                            setInfo();
                            setEvas(evas);

                        }
                    }
                });
    }

    /**
     * Copies the post fields from info into the header views, formats the post time, chooses the
     * picture layout and finally shows the scroll view.
     */
    void setInfo(){
        String pet_name = MapUtil.getString(info, "pet_name");
        String mem_name = MapUtil.getString(info, "mem_name");
        String mem_code = MapUtil.getString(info, "mem_code");
        String t_addtime = MapUtil.getString(info, "t_addtime");
        String t_photo = MapUtil.getString(info, "t_photo");
        String t_content = MapUtil.getString(info, "t_content");
        String t_type = MapUtil.getString(info, "t_type");
        String pet_icon = MapUtil.getString(info, "pet_icon");
        String pet_birthday = MapUtil.getString(info, "pet_birthday");
        int pet_sex = MapUtil.getInt(info, "pet_sex");
        pet_code = MapUtil.getString(info,"pet_code");
        pet_type = MapUtil.getInt(info,"pet_type");
        pet_f_type = MapUtil.getInt(info,"pet_f_type");

        isAttention = MapUtil.getInt(info,key_attention);
        isAwesome = MapUtil.getInt(info, key_awesome);
        awesomeNum = MapUtil.getInt(info,key_awesome_num);
        evaNum = MapUtil.getInt(info, key_eva_num);
        ShareNum = MapUtil.getInt(info, key_share_num);
        String my_code = MapUtil.getString(LocalDate.getUserInfo(mContext), "mem_code");

        tvLikeNum2.setText(awesomeNum+"");
        tvReviewNum2.setText(evaNum+"");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(t_addtime);
            long time_o = d.getTime();
            long time_n = System.currentTimeMillis();
            // Both values truncate toward zero from the elapsed milliseconds: 95 minutes gives
            // hour 1 and min 95.
            int hour = (int) ((time_n - time_o) / 1000 / 60 / 60);
            int min = (int) ((time_n - time_o) / 1000 / 60);
            // The branches run from the oldest age to the newest. 13 hours or more shows only the
            // date, 1 to 12 hours shows whole hours, and 31 to 59 minutes shows the half-hour
            // label. 2 to 30 minutes shows minutes, and anything under 2 minutes, including a time
            // in the future, shows the just-now label. For example, 45 minutes gives hour 0 and
            // min 45, so the half-hour label.
            if(hour>12){
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                t_addtime = sdf2.format(d);
            }else if(hour>0){
                t_addtime = hour+"小时前";
            }else if(min>30){
                t_addtime = "半小时前";
            }else if(min>1){
                t_addtime = min+"分钟前";
            }else{
                t_addtime = "刚刚";
            }

        } catch (ParseException e) {
            // If t_addtime does not parse, the raw server string is shown unchanged.
            e.printStackTrace();
        }



        tvTime.setText(t_addtime);
        tvName.setText(pet_name);
        tvDes.setText(t_content);
        // Any sex value other than 1 gets the second icon.
        ivSex.setImageResource(pet_sex == 1 ? R.drawable.home_sex_man : R.drawable.home_sex_woman);
        tvAge.setText(StringTools.getPetAge(pet_birthday));
        Glide.with(mContext).load("http://app.community.example/" + pet_icon)
                .apply(new RequestOptions().placeholder(R.drawable.no_pic).transform(new GlideCircleTransform(mContext)))
                .into(ivAvatar);
        // t_photo is a JSON array of relative paths; a parse failure leaves pics null, and a null
        // or empty list shows no picture block at all.
        List<String> pics = null;
        try {
            pics = JSON.parseArray(t_photo, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pics == null || pics.size() == 0) {

        } else {

            // Each count enables the container one number above it: 1 photo uses llType2, 2 use
            // llType3, 3 use llType4, 4 use llType5, and 5 or more use the grid in llType6. Only
            // that container is made visible here.
            if (pics.size() == 1) {
                llType2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(im11);
                // The listeners capture one final list reference, so the viewer receives the whole
                // set plus the tapped index.
                final ArrayList<String> pics2 =  ((ArrayList<String>) pics);
                im11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(0,pics2);
                    }
                });
            } else if (pics.size() == 2) {
                llType3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(im21);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(im22);

                final ArrayList<String> pics2 =  ((ArrayList<String>) pics);
                im21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(0,pics2);
                    }
                });
                im22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(1,pics2);
                    }
                });
            } else if (pics.size() == 3) {
                llType4.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(im31);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(im32);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(2)).apply(MyGlideApply.GetSquareImgSet()).into(im33);

                final ArrayList<String> pics2 =  ((ArrayList<String>) pics);
                im31.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(0,pics2);
                    }
                });
                im32.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(1,pics2);
                    }
                });
                im33.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(2,pics2);
                    }
                });

            } else if (pics.size() == 4) {
                llType5.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(im41);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(im42);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(2)).apply(MyGlideApply.GetSquareImgSet()).into(im43);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(3)).apply(MyGlideApply.GetSquareImgSet()).into(im44);

                final ArrayList<String> pics2 =  ((ArrayList<String>) pics);
                im41.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(0,pics2);
                    }
                });
                im42.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(1,pics2);
                    }
                });
                im43.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(2,pics2);
                    }
                });
                im44.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookPics(3,pics2);
                    }
                });

            } else if (pics.size() >= 5) {
                llType6.setVisibility(View.VISIBLE);
                final ArrayList<String> pics2 =  ((ArrayList<String>) pics);
                // Five or more photos go to the grid, whose item position doubles as the viewer
                // index.
                gv.setAdapter(new picAdapter(pics));

                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        lookPics(position,pics2);
                    }
                });
            }
        }

        sv.setVisibility(View.VISIBLE);

    }

    /**
     * Turns the flat comment list into top-level comments that each carry their replies, then
     * attaches a new EvaAdapter; a null list is treated as empty, so the adapter still gets an
     * empty evaList.
     */
    void setEvas(List<Map<String,Object>> evas){
        if (evas == null) {
            evas = new ArrayList<>();
        }
        // Sorts oldest first by tc_addtime. A time that fails to parse leaves its value at 0: if
        // only the second fails, that entry sorts earlier; if the first fails, the second is never
        // parsed and the pair compares equal. Collections.sort is stable, so equal times keep
        // server order.
        Collections.sort(evas, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> object1, Map<String, Object> object2) {// 实现接口中的方法 传递两个参数进行比较
                String utime1 = MapUtil.getString(object1, "tc_addtime");
                String utime2 = MapUtil.getString(object2, "tc_addtime");
                long lutime1 = 0l;
                long lutime2 = 0l;
                try {
                    lutime1 = DateUtil.stringToLong(utime1, "yyyy-MM-dd HH:mm:ss");
                    lutime2 = DateUtil.stringToLong(utime2, "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Long.valueOf(lutime1).compareTo(Long.valueOf(lutime2)) ;
            }
        });

        evaList = new ArrayList<>();
        if(evas==null||evas.size()<=0){
        }else{
            for(int i=0;i< evas.size();i++){
                Map<String,Object> map = evas.get(i);
                int title_id = MapUtil.getInt(map,"title_id");
                // title_id 0 marks a top-level comment; the sort above makes evaList oldest first.
                if(title_id ==0){
                    evaList.add(map);
                }
            }
            
            // For each top-level comment, its replies are the entries whose title_id equals its
            // tc_id; for example, top comment tc_id 7 collects every entry with title_id 7, in
            // time order. Entries with a positive title_id that matches no top comment, or with a
            // negative one, are shown nowhere. The scan costs top comments times all entries.
            for(int i=0;i<evaList.size();i++){
                Map<String, Object> plmap = evaList.get(i);
                List<Map<String,Object>> sList = new ArrayList<>();
                int plid = MapUtil.getInt(plmap,"tc_id");
                for(int j=0;j<evas.size();j++){
                    Map<String, Object> cmap = evas.get(j);
                    int title_id = MapUtil.getInt(cmap,"title_id");
                    if(title_id<=0){
                        //去除评论
                    }else if(plid== title_id){
                        sList.add(cmap);
                    }
                }
                // The reply list is stored back into the comment map itself under sList, which
                // EvaAdapter reads.
                plmap.put("sList",sList);
            }
        }
        
        // evaList must be assigned before this adapter is set, since getCount reads it.
        lvEva.setAdapter( new EvaAdapter());
    }


    /**
     * set ImageView size
     */
    private void setSize(ImageView iv, int imagesize) {
        // Edits the existing layout params in place, so the view must already carry params from
        // its layout.
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.width = imagesize;
        para.height = imagesize;
        iv.setLayoutParams(para);
    }

    /**
     * all Click
     */
    @OnClick({R.id.iv_avatar, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //宠物主页
            case R.id.iv_avatar:
                // pet_code comes from the last loaded post; before setInfo runs it is still null.
                mContext.startActivity(new Intent(mContext, ActivityPetHome.class).putExtra("pet_code", pet_code));
                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 查看图片
     */
    void lookPics(int p, ArrayList<String> pics){
        // The viewer gets the start index under tag and the full path list under pics; the paths
        // are still relative, without the host prefix Glide uses.
        Intent i = new Intent( mContext, Photo_LookActivity.class );
        i.putExtra("tag", p);
        i.putExtra("pics", pics);
        startActivity(i);
    }

    /**
     * Grid adapter for five or more photos; getItem and getItemId are placeholders, so clicks are
     * resolved by position only.
     */
    class picAdapter extends BaseAdapter {
        List<String> pics;

        public picAdapter(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Builds a fresh ImageView on each call rather than reusing view, sized with the same
            // three-per-row formula as resize.
            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            ViewGroup.LayoutParams para = iv.getLayoutParams();
            int imagesize = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 40)) / 3;
            para.width = imagesize;
            para.height = imagesize;
            iv.setLayoutParams(para);

            Glide.with(mContext).load( "http://app.community.example/" +pics.get(i)).apply(new RequestOptions().centerCrop() ).into(iv);
            return iv;
        }
    }

    /**
     * List adapter over evaList with one row per top-level comment; rows are reused through a
     * Holder kept in the view tag.
     */
    class EvaAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return evaList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            Holder holder;
            // A new row is inflated and bound once, while a recycled row returns its Holder from
            // the tag, so every field below must be set again for each position.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.item_eva,viewGroup,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }

            Map<String,Object> map = evaList.get(i);
            String mem_code = MapUtil.getString( map,"mem_code");
            String mem_name = MapUtil.getString(map, "mem_name");
            String tc_content = MapUtil.getString(map, "tc_content");
            String mem_icon = MapUtil.getString(map, "mem_icon");
            String tc_addtime = MapUtil.getString(map, "tc_addtime");
            int tc_id = MapUtil.getInt(map,"tc_id");


            holder.tvName.setText(mem_name);
            holder.tvContent.setText(tc_content);
            Glide.with(mContext).load("http://app.community.example/" + mem_icon).
                    apply(new RequestOptions().placeholder(R.drawable.no_pic)
                            .transform(new GlideCircleTransform(mContext))
                            .centerCrop()
                    ).into(holder.imIcon);

            // Reformats the time to month, day, hour and minute, dropping the year and seconds; on
            // failure the raw string from the map is kept.
            try {
                tc_addtime = DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(map, "tc_addtime"),
                        "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvTime.setText(tc_addtime+"");

            List<Map<String,Object>> sList = (List<Map<String,Object>>)map.get("sList");
            // Rows without replies hide the nested list; otherwise a fresh EvaItemAdapter is
            // attached with this comment's tc_id and replies.
            if(sList==null||sList.size()==0){
                holder.lv.setVisibility(View.GONE);
            }else{
                holder.lv.setVisibility(View.VISIBLE);

                holder.lv.setAdapter(new EvaItemAdapter(tc_id,sList));
            }


            return convertView;
        }

        /**
         * Bound by ButterKnife, which pairs it with the Holder_ViewBinding class of the matching
         * name.
         */
        class Holder {
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.im_eva)
            ImageView imEva;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.lv)
            NoScrollListView lv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Adapter for the replies under one top-level comment, reusing rows through its own Holder
         * in the view tag.
         */
        class EvaItemAdapter extends BaseAdapter{
            List<Map<String,Object>> sList;
            int title_id;

            public   EvaItemAdapter(int title_id,List<Map<String,Object>> sList){
                this.title_id = title_id;
                this.sList = sList;
            }

            @Override
            public int getCount() {
                return sList.size();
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
            public View getView(int i, View convertView, ViewGroup viewGroup) {

                Holder holder;
                if(convertView==null){
                    convertView = getLayoutInflater().inflate(R.layout.item_eva_word,viewGroup,false);
                    holder = new Holder(convertView);
                    convertView.setTag(holder);
                }else{
                    holder = (Holder)convertView.getTag();
                }

                Map<String,Object> map = sList.get(i);

                String s_mem_code = MapUtil.getString( map,"mem_code");
                String s_mem_name = MapUtil.getString(map, "mem_name");
                String s_to_mem_name = MapUtil.getString(map, "to_mem_name");
                String s_tc_content = MapUtil.getString(map, "tc_content");
                String s_mem_icon = MapUtil.getString(map, "mem_icon");
                String s_tc_addtime = MapUtil.getString(map, "tc_addtime");
                int s_tc_id = MapUtil.getInt(map,"tc_id");
                int tc_parent = MapUtil.getInt(map,"tc_parent");
                // This title_id is read from the reply map, and setEvas grouped replies so that it
                // equals the enclosing comment's tc_id.
                int title_id = MapUtil.getInt(map,"title_id");

                holder.tvName1.setText(s_mem_name);
                holder.tvName2.setText(s_to_mem_name);

                // a direct reply to the top comment shows no "reply to" target
                if(tc_parent==title_id){
                    holder.tvBack.setVisibility(View.GONE);
                    holder.tvName2.setVisibility(View.GONE);
                }else{
                    holder.tvBack.setVisibility(View.VISIBLE);
                    holder.tvName2.setVisibility(View.VISIBLE);
                }
                holder.tvText.setText(s_tc_content);

                return convertView;
            }

            class Holder {
                @BindView(R.id.tv_name1)
                TextView tvName1;
                @BindView(R.id.tv_back)
                TextView tvBack;
                @BindView(R.id.tv_name2)
                TextView tvName2;
                @BindView(R.id.tv_text)
                TextView tvText;
                @BindView(R.id.ll_review)
                LinearLayout llReview;

                Holder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

}
