/*
 * Shows a doctor's question list with four filter tabs and pull-to-refresh. Every load, whether
 * from the first view creation, a pull or a tab click, goes through getList, which posts an
 * encrypted request and, on a flag of 1, rebuilds list by filtering the returned items on the
 * current tab value. The list field is shared: the adapter reads rows from it and the item click
 * listener reads the tapped entry's q_id from it. View fields are filled by the generated binding
 * and cleared in onDestroyView, so UI calls need a bound view.
 */
package com.eldaria.as_pet_club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.home.ActivityDoctorReplyInfo;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.DateUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentQuestion extends Fragment {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title_0)
    TextView tvTitle0;
    @BindView(R.id.view_line_0)
    View viewLine0;
    @BindView(R.id.ll_tab_0)
    LinearLayout llTab0;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.ll_tab_1)
    LinearLayout llTab1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.ll_tab_2)
    LinearLayout llTab2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.ll_tab_3)
    LinearLayout llTab3;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    View view;
    Context mContext;
    Unbinder unbinder;

    /**
     * Stays null until the first successful response; the adapter and click listener are only
     * installed after it has been set.
     */
    List<Map<String, Object>> list;
    QuestionAdapter QuestionAdapter;
    int page = 1;

    /**
     * 当前标签：0 全部，1 last_type<2，2 last_type==2，3 已结束(q_finish==1)
     */
    int tab = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in view across view recreations, so init (listener setup and
        // the first load) runs only once per fragment instance and later calls return the same
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_question, container, false);
            unbinder = ButterKnife.bind(this, view);
            mContext = getActivity();
            init();
        }

        // Binding again on every call is needed because onDestroyView unbinds, which sets every
        // bound field to null; a reused view would otherwise leave them null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    void init() {
        // Only colours the tab matching the starting tab value of 1; it resets nothing and sets no
        // bold, unlike changeTabsByType.
        initTabView();
        // Installs the pull listener; getList then performs the first load without waiting for a
        // pull.
        refresh();
        getList();
    }

    void initTabView() {
        switch (tab) {
            case 0:
                tvTitle0.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine0.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                tvTitle1.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                tvTitle2.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                tvTitle3.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }


    void refresh() {
        //下拉刷新
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
    }

    /**
     * Ends both the loading dialog and the pull spinner; any exception from either call is printed
     * and swallowed, so callers carry on.
     */
    void stop() {
        try {
            LoadDialog.stop();
            swipeToLoad.setRefreshing(false);    //加载结束
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getList() {
        try {
            // With no network this returns before the request starts, ending a pull-to-refresh
            // that is already showing.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        Map map = LocalDate.getUserInfo(mContext);

        // The request body is this two-entry map as JSON, encrypted by EncryptionManager and sent
        // as the single form field data; the reply comes back encrypted too and is decrypted in
        // onResponse.
        params.put("cmd", "doctor_question_list");
        params.put("d_id", MapUtil.getInt(map, "d_id") + "");
        // The dialog is closed by stop on both callback paths.
        LoadDialog.start(mContext);
        Gson gson = new Gson();
        final String str = gson.toJson(params);
        String data = EncryptionManager.encry(str);
        String url = "http://api-host.example/api/doctor.php";
        OkHttpUtils.post().url(url)
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stop();
                        LoadDialog.stop();
                        Mytoast.show(mContext, "获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // stop runs before parsing, so the spinner ends even when the body is not
                        // valid JSON or the view is gone.
                        stop();
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        response = EncryptionManager.decry(response);
                        Logger.e("json:" + response);
                        Map map = null;
                        try {
                            // A response that fastjson cannot parse leaves map null, so the block
                            // below is skipped and the rows shown stay as they were.
                            map = JSON.parseObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The view is gone once the user has left the screen: nothing to show.
                        if (map != null && getView() != null) {
                            // Any flag other than 1 is ignored without a message, keeping the
                            // current rows.
                            if (MapUtil.getInt(map, "flag") == 1) {
                                // The items are expected to sit under data.list; map is reused to
                                // hold the inner object.
                                map = (Map) map.get("data");
                                List<Map> dataList = (List) map.get("list");
                                list = new ArrayList<>();
                                // Filtering happens here, on the client, against the tab value at
                                // response time. Example: an item with q_finish 1 and last_type 0
                                // is kept on tabs 0, 1 and 3 but not on tab 2, because tab 1 tests
                                // only last_type.
                                for (int i = 0; i < dataList.size(); i++) {
                                    Map item = dataList.get(i);
                                    if (tab == 0) {
                                        list.add(item);
                                    } else if (tab == 3 && MapUtil.getInt(item, "q_finish") == 1) {
                                        list.add(item);
                                    } else if (tab == 1 && MapUtil.getInt(item, "last_type") < 2) {
                                        list.add(item);
                                    } else if (tab == 2) {
                                        if (MapUtil.getInt(item, "last_type") == 2) {
                                            list.add(item);
                                        }
                                    }
                                }
                                // A fresh adapter and click listener are installed on each
                                // success, so the ListView shows the newest list.
                                swipeTarget.setAdapter(new QuestionAdapter());
                                swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes list directly, the same list the
                                        // adapter draws its rows from.
                                        Map map = list.get(position);
                                        Intent it = new Intent(mContext, ActivityDoctorReplyInfo.class);
                                        it.putExtra("q_id", MapUtil.getInt(map, "q_id"));
                                        startActivity(it);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    // 我的提问适配器
    class QuestionAdapter extends BaseAdapter {
        /**
         * Row count follows the list field at call time, so list must be set before the adapter is
         * attached.
         */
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
            Holder holder = null;
            // Rows are recycled: a new row is inflated and its Holder stored as the tag only when
            // no convertView is offered; otherwise the tag gives back the earlier Holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_question, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            // 发送时间转换
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
            try {
                sdf2.format(sdf.parse(MapUtil.getString(map, "q_time")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All four badges are hidden first because a recycled row may still show the badge of
            // its previous item.
            holder.tvType0.setVisibility(View.GONE);
            holder.tvType1.setVisibility(View.GONE);
            holder.tvType2.setVisibility(View.GONE);
            holder.tvType3.setVisibility(View.GONE);
            // 设置type状态
            if(MapUtil.getInt(map, "q_finish") == 1){
                holder.tvType3.setVisibility(View.VISIBLE);
            }else{
                if(MapUtil.getInt(map, "last_type") == 2){
                    holder.tvType1.setVisibility(View.VISIBLE);
                }else if(MapUtil.getInt(map, "last_type") < 2){
                    holder.tvType0.setVisibility(View.VISIBLE);
                }
            }
            try {
                // Time text in yyyy-MM-dd HH:mm:ss form is shown as MM/dd HH:mm, dropping year and
                // seconds; text that does not parse clears the field instead of keeping a recycled
                // row's old time.
                holder.tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(MapUtil.getString(map, "q_time"), "yyyy-MM-dd HH:mm:ss"), "MM/dd HH:mm"));
            } catch (ParseException e) {
                holder.tvTime.setText("");
                e.printStackTrace();
            }
            holder.tvContent.setText(MapUtil.getString(map, "q_text"));
            return convertView;
        }

        /**
         * Holds the six looked-up views of one row so recycled rows skip the lookups; its fields
         * are filled by the generated Holder binding.
         */
        class Holder {
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_type0)
            TextView tvType0;
            @BindView(R.id.tv_type1)
            TextView tvType1;
            @BindView(R.id.tv_type2)
            ImageView tvType2;
            @BindView(R.id.tv_type3)
            TextView tvType3;
            @BindView(R.id.tv_content)
            TextView tvContent;

            Holder(View view) {
                // The returned Unbinder is not kept, so these fields stay set for the life of the
                // row view.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Clicks reach here through the generated binding's listeners on the four tab containers; each
     * tab id maps to the tab value with the same digit.
     */
    @OnClick({R.id.ll_tab_0, R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_0:
                changeTabsByType(0);
                break;
            case R.id.ll_tab_1:
                changeTabsByType(1);
                break;
            case R.id.ll_tab_2:
                changeTabsByType(2);
                break;
            case R.id.ll_tab_3:
                changeTabsByType(3);
                break;
        }
    }

    /**
     * 切换标签并重新加载列表，取值同 tab
     */
    public void changeTabsByType(int tab) {
        // tab is stored before getList runs, because the response handler reads it to filter.
        this.tab = tab;
        // Every title, typeface and underline is reset to the unselected look first, so only the
        // chosen tab ends up highlighted; a value outside 0 to 3 leaves all four unselected but
        // still reloads.
        tvTitle0.setTextColor(getResources().getColor(R.color.word_color_black));
        tvTitle1.setTextColor(getResources().getColor(R.color.word_color_black));
        tvTitle2.setTextColor(getResources().getColor(R.color.word_color_black));
        tvTitle3.setTextColor(getResources().getColor(R.color.word_color_black));
        tvTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLine0.setBackgroundColor(getResources().getColor(R.color.white));
        viewLine1.setBackgroundColor(getResources().getColor(R.color.white));
        viewLine2.setBackgroundColor(getResources().getColor(R.color.white));
        viewLine3.setBackgroundColor(getResources().getColor(R.color.white));
        switch (tab) {
            case 0:
                tvTitle0.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine0.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                tvTitle1.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                tvTitle2.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                tvTitle3.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewLine3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
        // Reloads from the server rather than refiltering the existing list, since the previous
        // tab's filtering already dropped items.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and tab click listeners; the layout itself stays in view
        // and is rebound in onCreateView.
        unbinder.unbind();
    }
}
