package com.eldaria.as_pet_club.my;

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
import com.eldaria.as_pet_club.net.LocalDate;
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
 * The doctor's withdrawals: amount, amount received, time and state.
 */
public class ActivityMoneyOut extends AppCompatActivity {
    Context mContext;
    ListView lv;
    List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("提现记录");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        lv.setEmptyView(findViewById(R.id.tv_empty));
        getList();
    }

    void getList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "doctor_money_out_list");
        params.put("d_id", MapUtil.getInt(LocalDate.getUserInfo(mContext), "d_id") + "");
        LoadDialog.start(mContext);
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url("http://app.vendor.example/api/reward.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = JSON.parseObject(json);
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            List<Map<String, Object>> l = (List<Map<String, Object>>) ((Map<String, Object>) map.get("data")).get("list");
                            list = l == null ? new ArrayList<Map<String, Object>>() : l;
                            lv.setAdapter(new MoneyOutAdapter());
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    class MoneyOutAdapter extends BaseAdapter {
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
                convertView = getLayoutInflater().inflate(R.layout.item_money_out, parent, false);
            }
            Map<String, Object> map = list.get(position);
            int state = MapUtil.getInt(map, "o_state");
            ((TextView) convertView.findViewById(R.id.tv_money)).setText("提现" + MapUtil.getFloat(map, "o_money") + "元");
            ((TextView) convertView.findViewById(R.id.tv_real_money)).setText("实际到账" + MapUtil.getFloat(map, "o_real_money") + "元");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "o_addtime"));
            ((TextView) convertView.findViewById(R.id.tv_state)).setText(state == 0 ? "审核中" : state == 1 ? "已到账" : "未通过");
            return convertView;
        }
    }
}
