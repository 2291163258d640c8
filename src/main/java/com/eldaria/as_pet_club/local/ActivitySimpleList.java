/*
 * Shows a titled screen with a back button and one ListView, filled from a single encrypted POST.
 * Subclasses supply the title, endpoint, request fields, row layout and row binding. onCreate
 * builds the header, attaches the empty view and calls getList once. getList packs the subclass's
 * fields into an encrypted "data" parameter. On a flag of 1 it replaces the shared list with
 * data.list and sets a fresh ListAdapter over it. The adapter reads that list field on every call,
 * so rows follow the latest successful response.
 */
package com.eldaria.as_pet_club.local;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A titled screen with one list, fetched with one cmd: data.list, one row layout per item.
 * The fans, withdrawals, followed doctors and message lists are built on it.
 */
public abstract class ActivitySimpleList extends AppCompatActivity {
    protected Context mContext;
    protected ListView lv;
    /**
     * Starts empty so the adapter never sees null. Each successful response replaces it as a whole
     * rather than appending to it.
     */
    protected List<Map<String, Object>> list = new ArrayList<>();

    protected abstract String title();

    protected abstract String url();

    /** puts the cmd and its fields */
    protected abstract void addParams(Map<String, String> params);

    protected abstract int itemLayout();

    /**
     * Called for every visible row, possibly on a recycled view, so it must set every field of the
     * row and not only the non-empty ones.
     */
    protected abstract void showItem(View view, Map<String, Object> map);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        // With no adapter yet, the empty view shows at once, so it stays visible while loading and
        // when the server returns no rows.
        lv.setEmptyView(findViewById(R.id.tv_empty));
        getList();
    }

    protected void getList() {
        try {
            // If the connectivity check itself throws, the exception is only printed and the
            // request still goes out.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        // The subclass fills the map before serialization, so it must put the cmd and every field
        // the endpoint expects here.
        addParams(params);
        LoadDialog.start(mContext);
        // The fields go out as one JSON object, encrypted whole into a single form field, e.g.
        // {"cmd":"x"} is encrypted and posted as data=<ciphertext>.
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url(url())
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only closes the dialog; the current list and adapter
                        // stay as they were and no message is shown.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = JSON.parseObject(json);
                        // A null parse result or any flag other than 1 ends in the failure toast
                        // and leaves the list unchanged.
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            List<Map<String, Object>> l = (List<Map<String, Object>>) ((Map<String, Object>) map.get("data")).get("list");
                            // A missing list becomes an empty one, so the empty view appears
                            // instead of the adapter reading null.
                            list = l == null ? new ArrayList<Map<String, Object>>() : l;
                            lv.setAdapter(new ListAdapter());
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    /**
     * getItem and getItemId return fixed null and 0; rows are reached by position through the
     * outer list field.
     */
    class ListAdapter extends BaseAdapter {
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
            if (convertView == null) {
                // Inflates against the parent without attaching, so the row keeps its layout
                // params; a non-null convertView is reused as is.
                convertView = getLayoutInflater().inflate(itemLayout(), parent, false);
            }
            showItem(convertView, list.get(position));
            return convertView;
        }
    }
}
