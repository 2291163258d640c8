/*
 * Shows a paged list of articles with pull-to-refresh and load-more. getList posts an encrypted
 * article_list request for the current page, decrypts and parses the reply, then on page 1
 * replaces the rows and on later pages appends them. KnowledgeAdapter draws each row from the
 * shared list. Tapping a row opens ActivityWeb with the article's page URL and its a_id. Refresh
 * and load-more only change page before calling getList, so page and list are the state both paths
 * share.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 医学知识: the articles (article_list, paged); a tap opens ActivityWeb as the home tab's article
 * rows do.
 */
public class ActivityDoctorKnowledge extends AppCompatActivity {

    Context mContext;
    SwipeToLoadLayout swipeLayout;
    ListView swipeTarget;
    /**
     * The 1-based page of the next request; refresh sets it to 1, load-more adds one, and an empty
     * later page takes it back by one.
     */
    int page = 1;
    /**
     * Rows are kept as the parsed JSON maps; the adapter and the click handler both index into
     * this list by position.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    KnowledgeAdapter adapter = new KnowledgeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_knowledge);
        mContext = this;
        ((App) getApplication()).activities.add(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeTarget = findViewById(R.id.swipe_target);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the list index because the adapter draws rows straight from
                // list.
                Map<String, Object> info = list.get(position);
                // The article URL is built from a_id, read as an int through MapUtil.
                String url = "http://app.vetclinic.example/html5/article.php?a_id=" + MapUtil.getInt(info, "a_id");
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("a_id", MapUtil.getInt(info, "a_id"));
                // The extras are title, url, type 1 and extra_map, which holds the same a_id; the
                // map is cast to Serializable so putExtra accepts it.
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("title", "文章详情")
                        .putExtra("url", url)
                        .putExtra("type", 1)
                        .putExtra("extra_map", (Serializable) extraMap));
            }
        });
        // Both gestures end in getList; only the page value they set differs.
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
        getList();
    }

    /**
     * Both request callbacks call this, which ends the pull indicator, the load-more indicator and
     * the dialog whichever one started the load.
     */
    void stopLoad() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        LoadDialog.stop();
    }

    void getList() {
        // If the network check itself throws, the error is printed and the request is still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parameters are turned into JSON with Gson, encrypted and sent as the single form
        // field data.
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "article_list");
        map.put("page", page + "");
        // The dialog opens only after the network check passes; stopLoad closes it in both
        // callbacks.
        LoadDialog.start(mContext);
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/home.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopLoad();
                        // The body is decrypted before fastjson parses it into a map.
                        Map<String, Object> map = JSON.parseObject(EncryptionManager.decry(response));
                        List<Map<String, Object>> list1 = null;
                        // Rows are read from data.list only when flag is 1; any other flag counts
                        // as an empty page.
                        if (MapUtil.getInt(map, "flag") == 1) {
                            list1 = (List<Map<String, Object>>) ((Map<String, Object>) map.get("data")).get("list");
                        }
                        // Page 1 replaces the rows. This happens before the emptiness check, so a
                        // refresh that returns nothing leaves the list empty.
                        if (page == 1) {
                            list.clear();
                        }
                        if (list1 != null && list1.size() > 0) {
                            list.addAll(list1);
                        } else if (page == 1) {
                            Mytoast.show(mContext, "暂无文章");
                        } else {
                            // Example: load-more asks for page 3 and gets nothing, so page goes
                            // back to 2 and the next load-more asks for 3 again.
                            page--;
                            Mytoast.show(mContext, "已经到底了");
                        }
                        // Runs for every reply, so the cleared or extended list is shown.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Draws rows from the activity's list with item_doctor_knowledge: image, title, a_note and
     * date.
     */
    class KnowledgeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled row views are reused, and their child views are found again on each call.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_knowledge, parent, false);
            }
            Map<String, Object> data = list.get(position);
            // The image path is appended to the server base address, and MyGlideApply's options
            // are applied before Glide loads it into iv_icon.
            Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(data, "a_photo"))
                    .apply(MyGlideApply.GetFilletImgSet(mContext, 5))
                    .into((ImageView) view.findViewById(R.id.iv_icon));
            ((TextView) view.findViewById(R.id.tv_title)).setText(MapUtil.getString(data, "a_title"));
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(MapUtil.getString(data, "a_note"));
            String time = "";
            try {
                // Parses a_addtime as yyyy-MM-dd HH:mm:ss and keeps only the yyyy-MM-dd part; if
                // parsing fails, the time view shows an empty string.
                time = DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(data, "a_addtime"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) view.findViewById(R.id.tv_time)).setText(time);
            return view;
        }
    }
}
