/*
 * Shows the liked articles and cases of the stored user in one swipe-to-refresh list with two
 * tabs. getLikeList sends an encrypted request carrying the user's d_code, decrypts and parses the
 * reply, and stores its article and case lists in the shared fields articleList and caseList. The
 * int type records the selected tab (1 articles, 2 cases). It decides which adapter is attached
 * after a fetch, which adapter onViewClicked swaps in, and which list a row tap reads. Tab
 * switches reuse the lists already fetched, and only onCreate and a pull to refresh fetch again.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.StringUtil;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityMyLike extends AppCompatActivity {

    /**
     * Set to this activity in onCreate before init runs, and used for toasts, dialogs, inflating
     * and image loading.
     */
    Context mContext;
    /**
     * Selected tab, where 1 shows articles and 2 shows cases. It starts on articles, which matches
     * the empty notice text that init sets.
     */
    int type = 1;

    /**
     * Both lists start empty, so a tab switch before the first reply builds an adapter over an
     * empty list rather than null. getLikeList replaces both with the server's lists.
     */
    List<Map<String, Object>> articleList = new ArrayList<>();
    List<Map<String, Object>> caseList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.empty_notice)
    TextView emptyNotice;
    @BindView(R.id.empty_refresh)
    TextView emptyRefresh;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        // Binding must come before init, which reads emptyNotice, swipeTarget and swipeToLoad.
        ButterKnife.bind(this);
        ((App) getApplication()).activities.add(this);
        mContext = ActivityMyLike.this;
        init();
    }


    /**
     * Starts the first fetch before setting up the empty state and refresh listener. This order
     * works because the request completes later through its callback.
     */
    void init() {
        getLikeList();
        emptyNotice.setText("您还没有收藏的文章");
        // With an empty view set, the ListView hides itself and shows emptyView whenever the
        // attached adapter reports zero rows.
        swipeTarget.setEmptyView(emptyView);
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-down spinner is dismissed at once, and the LoadDialog inside
                // getLikeList shows progress instead.
                swipeToLoad.setRefreshing(false);
                getLikeList();
            }
        });
    }


    /**
     * Fetches both liked lists in one request. With no network it shows a toast and returns,
     * leaving the current lists and adapter untouched.
     */
    void getLikeList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The payload is a JSON object with cmd and d_code, for example
        // {"cmd":"doctor_like","d_code":"…"}. It is encrypted and sent as the single form
        // parameter data.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> loginData = LocalDate.getUserInfo(mContext);
        map.put("cmd", "doctor_like");
        map.put("d_code", MapUtil.getString(loginData, "d_code") + "");
        // The dialog is started before the request, and both callbacks stop it, so every reply
        // path closes it.
        LoadDialog.start(mContext);
        String jsData = new Gson().toJson(map);
        final String eny_string = EncryptionManager.encry(jsData);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils
                .post()
                .url("http://api.vetclinic.example/api/doctor.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                        Mytoast.show(mContext, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        // The reply is encrypted the same way as the request, so it is decrypted
                        // before fastjson parses it into a map.
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = JSON.parseObject(json);
                        // A flag of 1 marks success. Any other flag, or a null parse result, shows
                        // the failure toast and keeps the old lists.
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");

                            articleList = (List<Map<String, Object>>) data.get("articleList");
                            caseList = (List<Map<String, Object>>) data.get("caseList");
                            // A missing list is replaced by an empty one, so getCount and later
                            // tab switches never see null.
                            if (articleList == null) {
                                articleList = new ArrayList<>();
                            }
                            if (caseList == null) {
                                caseList = new ArrayList<>();
                            }
                            // Only the adapter for the selected tab is attached. The other list
                            // waits in its field until onViewClicked switches tabs.
                            if (type == 1)
                                swipeTarget.setAdapter(new KnowledgeAdapter(articleList));
                            if (type == 2)
                                swipeTarget.setAdapter(new CaseAdapter(caseList));
                            // The listener reads type and the list fields when a row is tapped,
                            // not when it is set. After a tab switch it therefore opens the item
                            // from the list now shown, with position indexing that list directly.
                            swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (type == 1) {
                                        Map<String, Object> map = articleList.get(position);
                                        String url = "http://api.vetclinic.example/html5/article.php?a_id=" + MapUtil.getInt(map, "a_id");
                                        Map<String, Object> extraMap = new HashMap<>();
                                        extraMap.put("a_id", MapUtil.getInt(map, "a_id"));
                                        // An article opens in ActivityWeb with its a_id both in
                                        // the page address and in the serializable extra_map, and
                                        // type 1 marks it as an article.
                                        startActivity(new Intent(mContext, ActivityWeb.class).putExtra("title", "文章详情").putExtra("url", url).putExtra("type", 1).putExtra("extra_map", (Serializable) extraMap));
                                    } else {
                                        Map<String, Object> map = caseList.get(position);
                                        String url = "http://api.vetclinic.example/html5/case.php?c_id=" + MapUtil.getInt(map, "c_id") + "&d_id=" + LocalDate.getUserID(mContext);
                                        // The case page address carries the case's c_id and the
                                        // current user's id. The extras pass c_id and the case's
                                        // own d_id separately, with type 2.
                                        startActivity(new Intent(mContext, ActivityWeb.class).putExtra("title", "病例详情").putExtra("url", url).putExtra("type", 2).putExtra("c_id", MapUtil.getInt(map, "c_id")).putExtra("d_id", MapUtil.getInt(map, "d_id")));
                                    }
                                }
                            });
                        } else {
                            Mytoast.show(mContext, "提交失败");
                        }
                    }
                });
    }


    /**
     * A tab tap always updates the empty notice and highlights the tapped label. It swaps the
     * adapter only when the tab actually changes, so tapping the current tab keeps the list as it
     * is.
     */
    @OnClick({R.id.iv_back, R.id.tv_1, R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_1:
                emptyNotice.setText("您还没有收藏的文章");
                tv1.setBackgroundResource(R.drawable.bg_primary_radius100_with_padding);
                tv2.setBackgroundResource(R.drawable.bg_white_radius100_with_padding);
                if (type == 2) {
                    type = 1;
                    //列表
                    swipeTarget.setAdapter(new KnowledgeAdapter(articleList));
                }

                break;
            case R.id.tv_2:
                emptyNotice.setText("您还没有收藏的病例");
                tv1.setBackgroundResource(R.drawable.bg_white_radius100_with_padding);
                tv2.setBackgroundResource(R.drawable.bg_primary_radius100_with_padding);
                if (type == 1) {
                    type = 2;
                    //列表
                    swipeTarget.setAdapter(new CaseAdapter(caseList));
                }
                break;
        }
    }


    /**
     * Adapter over the case list that inflates item_case4 rows and keeps a Holder in each row's
     * tag.
     */
    class CaseAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public CaseAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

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
            View item;
            Holder holder;
            // A row is inflated and given a Holder only when there is no recycled view. Otherwise
            // the Holder stored in the recycled view's tag is reused, which skips the view
            // lookups.
            if (convertView == null) {
                item = LayoutInflater.from(mContext).inflate(R.layout.item_case4, parent, false);
                holder = new Holder(item);
                item.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                item = convertView;
            }
            Map<String, Object> map = list.get(position);
            holder.tvTitle.setText(MapUtil.getString(map, "c_title"));
            // strip images and line breaks before showing the content as a preview
            String c_content = StringUtil.replaceAll(MapUtil.getString(map, "c_content"), "<img", "/><br/>", "", true, false);
            c_content = StringUtil.replaceAll(c_content, "<img", "/>", "", true, false);
            c_content = c_content.replace("<br/>", "");
            // Html.fromHtml renders the remaining markup as styled text instead of showing raw
            // tags.
            holder.tvInfo.setText(Html.fromHtml(c_content));
            // The d_icon path is appended to the API host and loaded with the circle setting from
            // MyGlideApply.
            Glide.with(mContext)
                    .load("http://api.vetclinic.example/" + MapUtil.getString(map, "d_icon"))
                    .apply(MyGlideApply.GetCircleImgSet(mContext))
                    .into(holder.imIcon);
            // The doctor's name is shown with a fixed suffix appended.
            holder.tvName.setText(MapUtil.getString(map, "d_name") + "医生");
            holder.tvTime.setText(MapUtil.getString(map, "c_addtime"));
            return item;
        }

        class Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_info)
            TextView tvInfo;
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter over the article list that inflates item_doctor_knowledge rows, with the same
     * tag-based row recycling as CaseAdapter.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            Holder holder;
            if (convertView == null) {
                item = getLayoutInflater().inflate(R.layout.item_doctor_knowledge, parent, false);
                holder = new Holder(item);
                item.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                item = convertView;
            }
            Map<String, Object> map = list.get(position);
            // Like the case icon, the a_photo path is appended to the API host.
            Glide.with(mContext)
                    .load("http://api.vetclinic.example/" + MapUtil.getString(map, "a_photo"))
                    .apply(MyGlideApply.GetFilletImgSet(mContext, 5))
                    .into(holder.ivIcon);
            holder.tvTitle.setText(MapUtil.getString(map, "a_title"));
            holder.tvSubTitle.setText(MapUtil.getString(map, "a_note"));
            try {
                // a_addtime is parsed as date plus time to the second and written back with only
                // the date part. If the text does not match the pattern, the view is set blank,
                // which also clears stale text left in a recycled row.
                holder.tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(map, "a_addtime"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            } catch (ParseException e) {
                holder.tvTime.setText("");
                e.printStackTrace();
            }
            return item;
        }

        /**
         * Filled through ButterKnife.bind by the matching KnowledgeAdapter Holder_ViewBinding.
         */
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
}
