/*
 * Shows a paged, searchable list of doctors and opens a doctor's detail screen when a row is
 * tapped. The search box, the sort dialog, the department dialog and the city picker each change
 * one request field, then call doRefresh(). doRefresh() restarts at page 1 through getList(),
 * which posts the encrypted parameters and later replaces or extends the list shown by
 * DoctorListAdapter. Pull-to-refresh and load-more from SwipeToLoadLayout use the same path: page
 * and maxPage decide whether more can be loaded, and page steps back after a failed or empty
 * load-more. getClassRoom() fetches the department names once, and the department dialog uses
 * them.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.RequestCodeInfo;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.FooterView;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorList extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ml_1)
    MyLine ml1;
    @BindView(R.id.ml_2)
    MyLine ml2;
    @BindView(R.id.ml_3)
    MyLine ml3;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.empty_refresh)
    TextView emptyRefresh;
    @BindView(R.id.empty_notice)
    TextView emptyNotice;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * The activity itself, used as the context for toasts, dialogs, network checks and the
     * adapter.
     */
    Context mContext;

    /**
     * Rows of the current result. A first-page response replaces this list, and later pages are
     * appended to it through the adapter, which holds the same object.
     */
    List<Map<String, Object>> doctorList;

    DoctorListAdapter adapter;
    int dc_id = 0;
    /**
     * One-based number of the page last requested; load-more increments it before the request and
     * the failure paths step it back.
     */
    int page = 1;
    /**
     * Page count reported by the server in data.page; it stays at 1 after doRefresh() until a
     * response arrives, so load-more is refused in between.
     */
    int maxPage = 1;

    /**
     * Can become null when the starting intent has no "searchText" extra; getList() then leaves
     * search_name out of the request.
     */
    String searchText = "";
    /**
     * An empty string selects all departments; it is the value set by the first entry of the
     * department dialog.
     */
    String classRoomText = "";

    /**
     * Stays 0 until ActivityAddress2 returns a city.
     */
    int city_id = 0;

    /**
     * Null until the department request succeeds; until then the department dialog offers only its
     * first entry.
     */
    List<Map<String, Object>> classRoomList;
    //sort order: 3 overall, 1 by rating, 2 by reply count
    int order = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        // Must run before init(), because init() and its helpers use the bound views.
        ButterKnife.bind(this);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        init();
    }

    void init() {
        // The intent extras are read before the first getList() so the initial request already
        // carries them.
        initSearch();

        initClassRoom();

        // The adapter gets the very object stored in doctorList, so the click listener and the
        // adapter index the same rows.
        doctorList = new ArrayList<>();
        adapter = new DoctorListAdapter(mContext, doctorList);
        swipeTarget.setAdapter(adapter);


        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the activity's doctorList field. That field must be the same
                // object the adapter displays, or the wrong doctor opens.
                Map<String, Object> map = doctorList.get(position);

                startActivity(new Intent(mContext, ActivityDoctorInfo.class)
                        .putExtra("d_id", MapUtil.getInt(map, "d_id")));
            }
        });

        // Runs independently of the list request; its response only fills classRoomList.
        getClassRoom();

        // Registers the swipe listeners, then the next line loads page 1.
        refresh();
        getList();

        emptyNotice.setText("\u6682\u65e0\u533b\u751f\u5217\u8868");
        // The list shows emptyView whenever the adapter reports zero rows.
        swipeTarget.setEmptyView(emptyView);
    }

    void initSearch() {
        // getStringExtra returns null when the extra is absent.
        searchText = getIntent().getStringExtra("searchText");
        etSearch.setText(searchText);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // Only the keyboard's search action triggers a new query; other actions return
                // false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView can return null when the window has no decor view yet, so the
                    // keyboard is hidden only when one exists.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    searchText = etSearch.getText().toString().trim();
                    doRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    void initClassRoom() {
        classRoomText = getIntent().getStringExtra("classRoomText");

        // A missing extra becomes an empty string, meaning all departments; a given name is also
        // shown on the department selector.
        if (classRoomText == null) {
            classRoomText = "";
        } else {
            ml3.setText1_text(classRoomText);
        }

    }

    void refresh() {
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always starts over from page 1.
                doRefresh();
            }
        });
        swipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With page 1 and maxPage 3, load-more requests page 2; at page 3 of 3 it only
                // shows a toast and ends the loading animation.
                if (page < maxPage) {
                    page++;
                    getList();
                } else {
                    Mytoast.show(mContext, "\u5df2\u7ecf\u5230\u5e95\u4e86");
                    stop();
                }
            }
        });

    }

    /**
     * Does not clear the rows; the page-1 response replaces them.
     */
    void doRefresh() {
        page = 1;
        maxPage = 1;

        getList();
    }

    /**
     * Ends the loading dialog and both swipe animations; any exception here is only printed.
     */
    void stop() {
        try {
            LoadDialog.stop();

            swipeToLoad.setRefreshing(false);
            swipeToLoad.setLoadingMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getList() {
        try {
            // When offline the request is skipped. A load-more from page 2 steps back to 1, so the
            // next attempt asks for page 2 again.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "\u7f51\u7edc\u672a\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                stop();
                if (page > 1) {
                    page--;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For page 2 of a refresh this builds, for example, cmd=list, page=2, city_id=0 and
        // order=3, plus the search and department fields when they are non-null.
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "list");
        params.put("page", page + "");
        params.put("city_id", city_id + "");
        if (searchText != null) {
            params.put("search_name", searchText);
        }

        if (classRoomText != null) {
            params.put("class_name", classRoomText);
        }

        params.put("order", order + "");

        // The parameters are turned into JSON with Gson, encrypted, and posted as the single form
        // field "data".
        String json = new Gson().toJson(params);

        // The dialog opened here is closed by stop() in both callbacks.
        LoadDialog.start(mContext);

        String data = EncryptionManager.encry(json);
        OkHttpUtils.post()
                .url("http://app.clinic-host.example/api/doctor.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stop();
                        LoadDialog.stop();
                        // a failed load-more asks for the same page again next time
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        stop();
                        Logger.e("response:" + response);
                        LoadDialog.stop();

                        // The response body is encrypted like the request, so it is decrypted
                        // before fastjson parses it.
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);

                        try {
                            // A response that does not parse is handled like any other failure below.
                            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(json);
                            // Only flag 1 changes the list; any other flag leaves the rows and
                            // page as they are.
                            if (MapUtil.getInt(map, "flag") == 1) {

                                Map<String, Object> map2 = (Map<String, Object>) map.get("data");
                                List<Map<String, Object>> pageList = (List<Map<String, Object>>) map2.get("list");
                                // The "page" field of data is the total page count, not the
                                // current page.
                                maxPage = MapUtil.getInt(map2, "page");

                                if (pageList != null && pageList.size() > 0) {
                                    // A first page replaces the rows; setList gives the adapter
                                    // the same object that doctorList now holds.
                                    if (page == 1) {
                                        doctorList = pageList;

                                        adapter.setList(doctorList);
                                    } else {
                                        // the adapter shares this list, so appending once is enough
                                        adapter.addList(pageList);
                                    }
                                } else {
                                    // An empty first page installs a fresh empty list and adapter,
                                    // so doctorList and the adapter match again and the empty view
                                    // shows.
                                    if (page == 1) {
                                        Mytoast.show(mContext, "\u6682\u65e0\u533b\u751f");

                                        page = 1;
                                        doctorList = new ArrayList<>();

                                        adapter = new DoctorListAdapter(mContext, doctorList);
                                        swipeTarget.setAdapter(adapter);
                                    } else {
                                        Mytoast.show(mContext, "\u6ca1\u6709\u66f4\u591a\u4e86");

                                        // An empty later page steps back, so the next load-more
                                        // asks for the same page number.
                                        page--;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            Mytoast.show(mContext, "\u6682\u65e0\u533b\u751f");
                            Logger.e("DoctorList getList", e.toString());

                            // Any parse or cast failure resets to page 1 and an empty list, the
                            // same as an empty first page.
                            page = 1;
                            doctorList = new ArrayList<>();

                            adapter = new DoctorListAdapter(mContext, doctorList);
                            swipeTarget.setAdapter(adapter);
                        }

                    }
                });

    }

    /**
     * Fetches the department names without a loading dialog, and a failed request is ignored.
     */
    void getClassRoom() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "\u7f51\u7edc\u672a\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc");

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("cmd", "doctor_class");

        String json = new Gson().toJson(params);
        String data = EncryptionManager.encry(json);
        OkHttpUtils.post()
                .url("http://app.clinic-host.example/api/doctor.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        Logger.e("response:" + response);

                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = (Map<String, Object>) JSON.parseObject(json);
                        if (MapUtil.getInt(map, "flag") == 1) {
                            Logger.i("questionDetail", map.toString());

                            // Each entry's dc_name later becomes one option of the department
                            // dialog.
                            classRoomList = (List<Map<String, Object>>) map.get("data");
                        }

                    }
                });
    }

    void showTypeSelect() {
        // Index 0, 1 and 2 map to order 3, 1 and 2 below, matching the order field's comment.
        final String[] names = new String[]{"\u7efc\u5408\u6392\u5e8f", "\u8bc4\u5206\u6392\u5e8f", "\u56de\u7b54\u6b21\u6570"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                ml1.setText1_text(names[which]);

                if (which == 0) {
                    order = 3;

                } else if (which == 1) {
                    order = 1;
                } else {
                    order = 2;
                }

                // A new sort order reloads from page 1.
                doRefresh();
            }
        });

        builder.show();
    }

    void showClassRoomSelect() {
        // The first entry is the all-departments choice, so dialog index which matches
        // classRoomList index which - 1.
        List<String> list = new ArrayList<>();
        list.add("\u5168\u90e8\u79d1\u5ba4");

        if (classRoomList != null) {
            for (int i = 0; i < classRoomList.size(); i++) {
                list.add(MapUtil.getString(classRoomList.get(i), "dc_name"));
            }
        }

        final String[] names = list.toArray(new String[list.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                ml3.setText1_text(names[which]);

                // Index 0 clears the filter, so class_name is sent as an empty string.
                if (which == 0) {
                    classRoomText = "";
                } else {
                    // Other entries send the department name itself as class_name.
                    classRoomText = names[which];
                }

                doRefresh();

            }
        });

        builder.show();
    }

    @OnClick({R.id.ml_3, R.id.ml_2, R.id.ml_1, R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                searchText = etSearch.getText().toString().trim();
                doRefresh();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ml_1:
                showTypeSelect();
                break;
            case R.id.ml_2:
                // The picker's result comes back to onActivityResult under
                // RequestCodeInfo.GETCITY.
                startActivityForResult(new Intent(mContext, ActivityAddress2.class).putExtra("type", 1), RequestCodeInfo.GETCITY);
                break;
            case R.id.ml_3:

                showClassRoomSelect();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data, for example when the picker is closed with no choice, nothing
        // changes.
        if (data != null) {
            if (requestCode == RequestCodeInfo.GETCITY && resultCode == RESULT_OK) {
                city_id = data.getIntExtra("city_id", 0);
                String city_name = data.getStringExtra("city_name");

                // city_id is already updated, but the selector label and reload happen only when a
                // city name came back.
                if (city_name != null) {
                    ml2.setText1_text(city_name);

                    doRefresh();
                }
            }
        }
    }


    /**
     * Reads rows only from its own list reference. getItem and getItemId return placeholders, so
     * the click listener reads doctorList by position instead.
     */
    class DoctorListAdapter extends BaseAdapter {
        Context mContext;
        List<Map<String, Object>> list;

        public DoctorListAdapter(Context mContext, List<Map<String, Object>> list) {
            this.mContext = mContext;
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

        /**
         * Replaces the backing reference. The activity must keep its own doctorList field pointing to
         * the same object.
         */
        public void setList(List<Map<String, Object>> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Appends in place to the currently held list, which the activity's doctorList field also sees.
         */
        public void addList(List<Map<String, Object>> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows are reused: a new row is inflated once and its Holder is stored as the tag,
            // then later calls fetch the Holder from the tag.
            Holder holder = null;
            if (view == null) {
                view = getLayoutInflater()
                        .inflate(R.layout.item_doctor, viewGroup, false);

                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String, Object> map = list.get(position);

            holder.tvDoctorName.setText(MapUtil.getString(map, "d_name"));

            // The image URL is the fixed host followed by d_icon, rounded through MyGlideApply
            // with argument 2.
            Glide.with(mContext).load("http://app.clinic-host.example/" + MapUtil.getString(map, "d_icon"))
                    .apply(MyGlideApply.GetFilletImgSet(mContext, 2))
                    .into(holder.imHospitalIcon);

            holder.tvDoctorClass.setText(MapUtil.getString(map, "lev_name"));

            double point = MapUtil.getDouble(map, "point");
            // A rating of exactly 0 shows as "0", while others use one decimal, so 4.0 shows as
            // "4.0".
            if (point == 0.0) {
                holder.tvStarNum.setText("0");
            }else {
                holder.tvStarNum.setText(String.format("%.1f", point));
            }

            // The reply count from "reply" is followed by a fixed suffix.
            holder.tvReviewNum.setText(MapUtil.getString(map, "reply") + "\u6b21\u56de\u590d");

            int d_id = MapUtil.getInt(map, "d_id");
            String d_code = MapUtil.getString(map, "d_code");
            // Commas between department names become spaces, so "a,b" shows as "a b".
            String d_classroom = MapUtil.getString(map, "d_classroom").replace(",", " ");
            String d_good = MapUtil.getString(map, "d_good");
            // This replaces the lev_name text set earlier, so the row shows the department line.
            holder.tvDoctorClass.setText("\u79d1\u5ba4:" + d_classroom);

            return view;
        }

        /**
         * Its fields are filled by ActivityDoctorList$DoctorListAdapter$Holder_ViewBinding when
         * the constructor binds the row.
         */
        class Holder {
            @BindView(R.id.im_hospital_icon)
            ImageView imHospitalIcon;
            @BindView(R.id.tv_doctor_name)
            TextView tvDoctorName;
            @BindView(R.id.im_check)
            ImageView imCheck;
            @BindView(R.id.tv_doctor_class)
            TextView tvDoctorClass;
            @BindView(R.id.tv_star_num)
            TextView tvStarNum;
            @BindView(R.id.tv_review_num)
            TextView tvReviewNum;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
