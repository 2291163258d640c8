/*
 * Shows a paged, pull-to-refresh list of cases of one category, named and identified by the
 * launching intent's extras. init reads those extras and wires the swipe layout so that refresh
 * resets page to 1 and load-more increments it, with both triggering getCaseList. getCaseList
 * posts the encrypted request and, on the decrypted reply, either replaces list under a fresh
 * adapter (page 1) or appends to it. The page counter, list and adapter are shared between these
 * callbacks, and getView and the row click read list by position. layoutId and addParams let
 * subclasses swap the layout and add request fields.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.StringUtil;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.FooterView;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityCaseList extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_layout)
    SwipeToLoadLayout swipeLayout;

    /**
     * Set in onCreate before init runs, and used as the context for toasts, inflation, image
     * loading and intents.
     */
    Context mContext;
    /**
     * 1-based page number sent with each request; a failed load-more lowers it by one so the next
     * pull asks for the same page again.
     */
    int page = 1;
    CaseAdapter adapter;
    /**
     * Rows currently shown; replaced on page 1 and appended on later pages, and read by the
     * adapter and the click handler through this field.
     */
    List<Map<String, Object>> list;
    /**
     * Category id from the intent extra c_type, defaulting to 0, and sent unchanged on every page
     * request.
     */
    int c_type=0;

    @BindView(R.id.empty_notice)
    TextView emptyNotice;
    @BindView(R.id.empty_refresh)
    TextView emptyRefresh;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass layout must still contain every view bound above, since ButterKnife.bind runs
        // right after on whatever layoutId returned.
        setContentView(layoutId());
        ButterKnife.bind(this);
        mContext=this;
        ((App)getApplication()).activities.add(this);
        // init needs the bound views and mContext, so it must stay after the lines above.
        init();
    }

    void init(){
        String title=getIntent().getStringExtra("c_type_name");
        // If the c_type_name extra is absent, Java string concatenation shows the text null before
        // the suffix.
        tvTitle.setText(title+"病例");
        c_type=getIntent().getIntExtra("c_type",0);
        page=1;
        // The first page is requested before the listeners are attached; its reply arrives
        // asynchronously, after init returns.
        getCaseList();

        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCaseList();
            }
        });

        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, and getCaseList's failure paths undo it: page 3
                // becomes 4 here and drops back to 3 if offline or the call errors.
                page++;
                getCaseList();
            }
        });

        emptyNotice.setText("暂无此类别案例");
        // The empty view shows whenever the adapter reports zero rows, as in the page-1 no-data
        // branches of getCaseList.
        swipeTarget.setEmptyView(emptyView);

        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into list, the same data the adapter renders.
                Map<String,Object> map=list.get(position);
                // The detail URL carries the case id and the signed-in user's id, while the d_id
                // extra below comes from the row itself.
                String url = "http://app.casehub.example/html5/case.php?c_id=" + MapUtil.getInt(map, "c_id") + "&d_id=" + LocalDate.getUserID(mContext);
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "病例详情").putExtra("url", url).putExtra("type", 2)
                        .putExtra("c_id", MapUtil.getInt(map,"c_id")).putExtra("d_id", MapUtil.getInt(map,"d_id")));
            }
        });
    }

    // hooks of the subclasses ActivityCaseListSearch and ActivityMyCase
    protected int layoutId() {
        // Subclasses override this to use another layout that holds the same view ids.
        return R.layout.activity_case_list;
    }

    /**
     * Called after cmd, c_type and page are set, so an override can add fields or overwrite those
     * keys.
     */
    protected void addParams(Map<String, String> map) {
    }

    /**
     * Ends both swipe animations and hides the loading dialog; called on the offline, error and
     * response paths.
     */
    void stopLoad() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        LoadDialog.stop();
    }

    void getCaseList(){
        // A failure inside the connectivity check itself is only printed, and the request proceeds
        // as if online.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                stopLoad();
                // Undoes the load-more increment so page keeps pointing at the last page shown;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        LocalDate.getUserInfo(mContext);
        map.put("cmd", "case_list");
        map.put("c_type", c_type+"");
        map.put("page", page+"");
        addParams(map);
        LoadDialog.start(mContext);
        // The map is serialised to JSON with Gson, encrypted, and sent as the single form field
        // data; the reply is decrypted with the matching call before parsing.
        String eny_string = EncryptionManager.encry(new Gson().toJson(map));
        Logger.e("map:" + map.toString());
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils.post()
                .url("http://app.casehub.example/api/case.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // stopLoad runs first so the spinner and dialog clear on error too.
                        stopLoad();
                        if (page > 1) {
                            page--;
                        }
                        Mytoast.show(mContext, "获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        stopLoad();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = JSON.parseObject(json);
                        // flag 1 marks success; any other value drops to the last branch, which
                        // treats the page as empty.
                        int flag = MapUtil.getInt(map, "flag");
                        if (flag == 1) {
                            // On success the rows sit under data.list; a null or empty list counts
                            // as no rows.
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            List<Map<String, Object>> list1 = (List<Map<String, Object>>) data.get("list");
                            if (list1 != null && list1.size() > 0) {
                                //有内容
                                if (page == 1) {
                                    // Page 1 adopts the returned list under a new adapter; later
                                    // pages append to it and only notify the existing adapter.
                                    list = list1;
                                    adapter = new CaseAdapter();
                                    swipeTarget.setAdapter(adapter);
                                } else {
                                    list.addAll(list1);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                //无内容
                                if (page == 1) {
                                    // An empty list under a new adapter makes getCount return 0,
                                    // which brings up the empty view set in init.
                                    list = new ArrayList<>();
                                    adapter = new CaseAdapter();
                                    swipeTarget.setAdapter(adapter);
                                    Mytoast.show(mContext, "暂无记录");
                                } else {
                                    // Past the last page only a toast is shown, and the rows
                                    // already loaded stay.
                                    Mytoast.show(mContext, "已经到底了");
                                }
                            }
                        } else {
                            // A non-success flag is handled the same as an empty data list.
                            if (page == 1) {
                                list = new ArrayList<>();
                                adapter = new CaseAdapter();
                                swipeTarget.setAdapter(adapter);
                                Mytoast.show(mContext, "暂无记录");
                            } else {
                                Mytoast.show(mContext, "已经到底了");
                            }
                        }
                    }
                });
    }

    class CaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // list is assigned before any adapter is created in onResponse, so it is set by the
            // time this runs.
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
            View v = null;
            Holder holder;
            // Inflates and tags a holder only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.item_case4, parent, false);
                holder = new Holder(v);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (Holder) v.getTag();
            }

            Map<String, Object> map = list.get(position);
            holder.tvTitle.setText(MapUtil.getString(map, "c_title"));
            String content = MapUtil.getString(map, "c_content");
            // strip <img .../> tags and line breaks so the preview shows text only
            content = StringUtil.replaceAll(StringUtil.replaceAll(content, "<img", "/><br/>", "", true, false), "<img", "/>", "", true, false);
            // Leftover br tags are dropped before Html.fromHtml renders the remaining markup.
            content = content.replace("<br/>", "");
            holder.tvInfo.setText(Html.fromHtml(content));

            // d_icon is appended to the site root to form the avatar address, with request options
            // from MyGlideApply.
            Glide.with(mContext).load("http://app.casehub.example/" + MapUtil.getString(map, "d_icon"))
                    .apply(MyGlideApply.GetCircleImgSet(mContext))
                    .into(holder.imIcon);
            holder.tvName.setText(MapUtil.getString(map, "d_name") + "医生");
            holder.tvTime.setText(MapUtil.getString(map, "c_addtime"));
            // Read on each bind and captured by a listener that is replaced whenever a recycled
            // row is rebound, so a tap opens the doctor of the row's current position.
            int d_id = MapUtil.getInt(map, "d_id");
            holder.imIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, ActivityDoctorInfo.class).putExtra("d_id", d_id));
                }
            });
            return v;
        }

        /**
         * Its fields are filled by ButterKnife from the row view, by id, through the generated
         * binding class.
         */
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

            Holder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        // Back closes this screen; search opens ActivityCaseListSearch without passing the current
        // category.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(mContext,ActivityCaseListSearch.class));
                break;
        }
    }
}
