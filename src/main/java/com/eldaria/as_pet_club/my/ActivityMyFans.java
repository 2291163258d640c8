package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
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
 * The doctor's fans. Fetching them marks them read, which clears the count on the me tab.
 */
public class ActivityMyFans extends AppCompatActivity {
    Context mContext;
    ListView lv;
    List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("我的粉丝");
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
        params.put("cmd", "doctor_fans");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code") + "");
        LoadDialog.start(mContext);
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/doctor.php")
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
                            lv.setAdapter(new FansAdapter());
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    class FansAdapter extends BaseAdapter {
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
                convertView = getLayoutInflater().inflate(R.layout.item_fans, parent, false);
            }
            Map<String, Object> map = list.get(position);
            Glide.with(mContext)
                    .load("http://app.vetclinic.example/" + MapUtil.getString(map, "mem_icon"))
                    .apply(MyGlideApply.GetCircleImgSet(mContext))
                    .into((ImageView) convertView.findViewById(R.id.im_icon));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(MapUtil.getString(map, "mem_name"));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "f_addtime"));
            return convertView;
        }
    }
}
