/*
 * Shows one question thread and lets the viewer post a reply to it. The question id comes from the
 * launching intent. getQuestionDetail posts an encrypted request, and on success stores the
 * question in main and its follow-ups in otherList. setInfo flattens them into bottomList, which
 * ReplyAdapter renders, nesting a PicAdapter grid for each row's photos. toReview opens a bottom
 * popup whose send button calls doSubmit. A successful submit calls getQuestionDetail again, so
 * the whole list is rebuilt with the new reply.
 */
package com.eldaria.as_pet_club.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.photo_look.Photo_LookActivity;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.DensityUtils;
import com.eldaria.pattonutil1_0.util.KeyBoardUtils;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.MyWindowUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.SoftKeyBoardListener;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorReplyInfo extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_reply)
    ListView lvReply;
    @BindView(R.id.tv_bottom_btn)
    TextView tvBottomBtn;
    @BindView(R.id.ll_bottom_btn_view)
    LinearLayout llBottomBtnView;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    Context mContext;

    static final int REQUEST_REFRESH = 1;

    /**
     * Question record from the last successful detail response. setInfo reads the text, poster,
     * time, photo JSON and finished flag from it.
     */
    Map<String, Object> main;
    /**
     * Follow-up entries from the same response, in server order. Each becomes one row after the
     * question row.
     */
    List<Map<String, Object>> otherList;

    /**
     * Display rows built by setInfo. Row 0 is always the question. Every row uses the same show_*
     * keys so getView does not need to know where a row came from.
     */
    List<Map<String, Object>> bottomList;

    /**
     * Stays 0 if the intent has no "q_id" extra. It is sent as a string both when loading and when
     * replying.
     */
    int q_id = 0;
    /**
     * Kept up to date by the soft keyboard listener. The popup's dismiss handler reads it so the
     * keyboard is hidden only when it is actually open.
     */
    boolean showKeyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_reply_info);
        ButterKnife.bind(this);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        init();

        // The listener only flips showKeyboard. The log calls record the reported keyboard height.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("TAG", "keyBoardShow:" + height);
                showKeyboard = true;
            }

            @Override
            public void keyBoardHide(int height) {
                showKeyboard = false;
                Log.e("TAG", "keyBoardHide:" + height);
            }
        });
    }

    void init() {
        q_id = getIntent().getIntExtra("q_id", 0);

        getQuestionDetail();
    }

    /**
     * The network check sits in a try block, so an exception from the check is only printed and
     * the request still goes ahead. The loading dialog starts before the request, and both
     * callbacks stop it. Any flag other than 1 leaves the current list unchanged and shows no
     * message.
     */
    void getQuestionDetail() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {//没网
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("cmd", "detail");
        pMap.put("q_id", "" + q_id);
        LoadDialog.start(mContext);

        // The parameter map is serialised with Gson and encrypted. It travels as the single form
        // field "data", and the response is decrypted before it is parsed.
        String data = EncryptionManager.encry(new Gson().toJson(pMap));
        OkHttpUtils.post().url("http://app.service-host.example/api/question.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.stop();
                Mytoast.show(mContext, "获取失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("response:" + response);
                LoadDialog.stop();
                String json = EncryptionManager.decry(response);
                Logger.e("json:" + json);
                Map<String, Object> questionCollect = JSON.parseObject(json);

                int flag = MapUtil.getInt(questionCollect, "flag");
                if (flag == 1) {
                    // On success the payload sits under "data". Its "main" and "list" entries
                    // replace the previous fields before the list is rebuilt.
                    Map<String, Object> dMap = (Map<String, Object>) questionCollect.get("data");

                    main = (Map<String, Object>) dMap.get("main");
                    otherList = (List<Map<String, Object>>) dMap.get("list");

                    setInfo();
                    Logger.i("questionDetail", questionCollect.toString());
                }
            }
        });
    }

    /**
     * Runs after each successful detail load. It makes a fresh bottomList and a fresh adapter, so
     * earlier rows are never reused.
     */
    void setInfo() {
        bottomList = new ArrayList<>();
        // A finished question gets a non-clickable bottom button with a changed label. Nothing
        // here reverses that on a later reload.
        if (MapUtil.getInt(main, "q_finish") == 1) {
            tvBottomBtn.setClickable(false);
            tvBottomBtn.setText("已结束");
        }
        // cut counts user-authored rows in order. It gives each user row its running number, while
        // doctor rows get 0. For example, question, user, doctor, user gives the counts 1, 2, 0,
        // 3.
        int cut = 0;
        // One iteration more than otherList has entries. Index 0 stands for the question itself,
        // and index i maps to otherList[i - 1].
        for (int i = 0; i < otherList.size() + 1; i++) {
            Map<String, Object> mapT = new HashMap<>();
            if (i == 0) {//本体
                mapT.put("show_type", "1");
                mapT.put("show_content", MapUtil.getString(main, "q_text"));
                mapT.put("show_icon", MapUtil.getString(main, "mem_icon"));
                mapT.put("show_name", MapUtil.getString(main, "mem_name"));
                try {
                    // Reformats "yyyy-MM-dd HH:mm:ss" into the shorter "MM/dd HH:mm". A timestamp
                    // that fails to parse shows as an empty string instead of aborting the loop.
                    mapT.put("show_time", DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(main, "q_time"), "yyyy-MM-dd HH:mm:ss"), "MM/dd HH:mm"));
                } catch (ParseException e) {
                    mapT.put("show_time", "");
                    e.printStackTrace();
                }
                // q_photo holds a JSON array of image paths. An empty value leaves an empty list,
                // so getView can always call size() on show_pic_list.
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(MapUtil.getString(main, "q_photo"))) {
                    list = new Gson().fromJson(MapUtil.getString(main, "q_photo"), new TypeToken<List<String>>() {
                    }.getType());
                    mapT.put("show_pic_list", list);
                } else {
                    mapT.put("show_pic_list", list);
                }
                cut++;
                mapT.put("show_answer_count", cut + "");
            } else {
                Map<String, Object> mapT2 = otherList.get(i - 1);
                mapT.put("show_content", MapUtil.getString(mapT2, "i_content"));
                try {
                    mapT.put("show_time", DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(mapT2, "i_time"), "yyyy-MM-dd HH:mm:ss"), "MM/dd HH:mm"));
                } catch (ParseException e) {
                    mapT.put("show_time", "");
                    e.printStackTrace();
                }
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(MapUtil.getString(mapT2, "i_photo"))) {
                    list = new Gson().fromJson(MapUtil.getString(mapT2, "i_photo"), new TypeToken<List<String>>() {
                    }.getType());
                    mapT.put("show_pic_list", list);
                } else {
                    mapT.put("show_pic_list", list);
                }
                mapT.put("show_icon", MapUtil.getString(mapT2, "from_icon"));
                // i_type 1 marks a user entry, which is drawn like the question with a counter.
                // Every other value is drawn as a doctor row.
                if (MapUtil.getInt(mapT2, "i_type") == 1) {//用户
                    mapT.put("show_name", MapUtil.getString(mapT2, "i_from_name"));
                    mapT.put("show_type", "1");
                    cut++;
                    mapT.put("show_answer_count", cut + "");
                } else {//医生
                    mapT.put("show_name", MapUtil.getString(mapT2, "i_from_name"));
                    mapT.put("show_type", "2");
                    mapT.put("show_answer_count", 0);
                }

            }
            bottomList.add(mapT);
        }

        Logger.i("bottomList", bottomList.toString());

        ReplyAdapter replyAdapter = new ReplyAdapter();
        lvReply.setAdapter(replyAdapter);
    }

    /**
     * The back arrow closes the screen, and the bottom button opens the reply popup.
     */
    @OnClick({R.id.iv_back, R.id.tv_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bottom_btn:
                toReview();
                break;
        }
    }

    /**
     * Opens the photo viewer with the tapped index as "tag" and the full path list as "pics".
     */
    void lookPics(int pos, ArrayList<String> list) {
        Intent intent = new Intent(mContext, Photo_LookActivity.class);
        intent.putExtra("tag", pos);
        intent.putExtra("pics", list);
        mContext.startActivity(intent);
    }

    PopupWindow popReview;

    /**
     * A new popup view and PopupWindow are made on every call. The send listener reaches the
     * window through the popReview field, which is assigned before the window can be shown.
     */
    void toReview() {
        View popView = getLayoutInflater().inflate(R.layout.popview_review, null);

        final EditText etReview = (EditText) popView.findViewById(R.id.et_review);
        final TextView tvSend = (TextView) popView.findViewById(R.id.tv_send);

        etReview.setHint("回复");

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the text is checked, so an empty entry only shows a
                // toast and the typed state is gone.
                popReview.dismiss();
                String content = etReview.getText().toString().trim();
                if (content.length() == 0) {//未填表
                    Mytoast.show(mContext, "您未输入内容");
                    return;
                } else {//提交
                    doSubmit(content);
                }
            }
        });
        // The last argument makes the window focusable, which the EditText needs in order to
        // receive typed input. With setOutsideTouchable, a tap outside the popup dismisses it.
        popReview = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popReview.setOutsideTouchable(true);
        popReview.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (showKeyboard) {
                    KeyBoardUtils.hideKeyboard((Activity) mContext);
                }
            }
        });

        // With ADJUST_RESIZE the popup moves up above the soft keyboard instead of being covered
        // by it.
        popReview.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (popReview.isShowing()) {
            popReview.dismiss();
        } else {
            popReview.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

            // The field is cleared and focused before the keyboard is opened, so typing goes
            // straight into the reply box.
            etReview.setText("");
            etReview.setFocusable(true);
            etReview.setFocusableInTouchMode(true);
            etReview.requestFocus();
            KeyBoardUtils.openKeyboard(mContext, etReview);
        }
    }

    /**
     * The same network check and encrypted post as the detail load. The reply is sent with the
     * user id and the "d_name" value from stored user info as the sender, and with an empty photo
     * field. On flag 1 it reloads the detail so the new entry appears; on any other flag it shows
     * a failure toast.
     */
    void doSubmit(String content) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {//没网
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> pMap = new HashMap<>();
        Map<String, Object> userInfo = LocalDate.getUserInfo(mContext);
        pMap.put("cmd", "reply");
        pMap.put("q_id", q_id + "");
        pMap.put("d_id", LocalDate.getUserID(mContext) + "");
        pMap.put("i_from_name", MapUtil.getString(userInfo, "d_name"));
        pMap.put("i_content", content);
        pMap.put("i_photo", "");

        LoadDialog.start(mContext);

        String data = EncryptionManager.encry(new Gson().toJson(pMap));
        OkHttpUtils.post().url("http://app.service-host.example/api/question.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.stop();
                Mytoast.show(mContext, "提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("response:" + response);
                LoadDialog.stop();
                String json = EncryptionManager.decry(response);
                Logger.e("json:" + json);
                Map<String, Object> questionCollect = JSON.parseObject(json);

                int flag = MapUtil.getInt(questionCollect, "flag");
                if (flag == 1) {
                    Mytoast.show(mContext, "回复成功");
                    getQuestionDetail();
                } else {
                    Mytoast.show(mContext, "提交失败");
                }
            }
        });
    }

    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bottomList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * The standard holder pattern: a new row is inflated only when there is no recycled view,
         * and the holder is kept in its tag.
         */
        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_doctor_reply_info, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String, Object> map = bottomList.get(pos);
            // A recycled row keeps the visibility left by its previous item. Everything is hidden
            // first, and then only the parts this row needs are shown.
            holder.gv.setVisibility(View.GONE);
            holder.llType1.setVisibility(View.GONE);
            holder.llType2.setVisibility(View.GONE);
            List<String> list = (List<String>) map.get("show_pic_list");
            // The photo grid is shown only when there are paths, and it gets a new PicAdapter on
            // each bind.
            if (list.size() > 0) {//有照片
                holder.gv.setVisibility(View.VISIBLE);
                PicAdapter picAdapter = new PicAdapter(list);
                holder.gv.setAdapter(picAdapter);
            }
            holder.tvContent.setText(MapUtil.getString(map, "show_content"));
            holder.tvTime.setText(MapUtil.getString(map, "show_time"));
            // Type 1 rows fill the user block with a rounded avatar, the name and the running
            // question number. Other rows fill only the doctor avatar, and show no name or count.
            if (MapUtil.getInt(map, "show_type") == 1) {//用户
                Glide.with(mContext).load("http://app.service-host.example/" + MapUtil.getString(map, "show_icon"))
                        .apply(new RequestOptions().transform(new RoundedCorners(500))
                                .placeholder(R.drawable.head)).into(holder.ivUserAvatar);
                holder.tvUserName.setText(MapUtil.getString(map, "show_name"));
                holder.tvCount.setText("第" + MapUtil.getInt(map, "show_answer_count") + "次提问");
                holder.llType1.setVisibility(View.VISIBLE);
            } else {//医生
                Glide.with(mContext).load("http://app.service-host.example/" + MapUtil.getString(map, "show_icon"))
                        .apply(new RequestOptions().transform(new RoundedCorners(500))
                                .placeholder(R.drawable.head)).into(holder.ivDoctorAvatar);
                holder.llType2.setVisibility(View.VISIBLE);
            }

            return view;
        }

        class Holder {
            @BindView(R.id.iv_user_avatar)
            ImageView ivUserAvatar;
            @BindView(R.id.tv_user_name)
            TextView tvUserName;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.ll_type1)
            LinearLayout llType1;
            @BindView(R.id.iv_doctor_avatar)
            ImageView ivDoctorAvatar;
            @BindView(R.id.ll_type2)
            LinearLayout llType2;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.gv)
            NoScrollGridView gv;
            @BindView(R.id.tv_time)
            TextView tvTime;

            /**
             * Fills the annotated fields through the generated holder binding.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows up to nine of a row's photos as square thumbnails. Tapping one opens the viewer at
     * that index.
     */
    class PicAdapter extends BaseAdapter {

        List<String> picList;

        public PicAdapter(List<String> picList) {
            this.picList = picList;
        }

        @Override
        public int getCount() {
            // Lists longer than nine are cut to the first nine thumbnails. A tap still passes the
            // full list to the viewer.
            if (picList.size() <= 9) {
                return picList.size();
            } else {
                return 9;
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ImageView iv;
            // Splits the screen width, minus the pixel value that dp2px returns for 60, into three
            // columns. For example, a width of 1080 and a result of 180 give (1080 - 180) / 3 =
            // 300 pixels per cell.
            int itemWidth = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 60)) / 3;
            if (convertView == null) {
                iv = new ImageView(mContext);

                // The square size is set only on newly created views. A recycled ImageView keeps
                // the size it was created with.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
                iv.setLayoutParams(params); //使每个item项的宽和高都等于指定的尺寸
                view = iv;
            } else {
                iv = (ImageView) convertView;
                view = convertView;
            }
            String pic_url = picList.get(position);
            Glide.with(mContext).load("http://app.service-host.example/" + pic_url).apply(MyGlideApply.GetRectangleImgSet()).into(iv);

            // The listener is set again on every bind, so a recycled view opens the viewer at its
            // current position.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookPics(position, (ArrayList<String>) picList);
                }
            });
            return view;
        }
    }
}
