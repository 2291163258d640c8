package com.eldaria.as_pet_club.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.home.ActivityQuestionAsk;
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
 * Messages of one type (extra "type": 5 new fans, 6 new questions). Reading them marks them read on
 * the server. A type 6 row opens ActivityQuestionAsk to answer that question.
 */
public class ActivityNewsList extends AppCompatActivity {
    static final int REQUEST_REPLY = 1;

    Context mContext;
    int type = 5;
    ListView lv;
    List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        type = getIntent().getIntExtra("type", 5);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 6 ? "收到提问" : "用户粉丝");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        lv.setEmptyView(findViewById(R.id.tv_empty));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 6) {
                    Intent intent = new Intent(mContext, ActivityQuestionAsk.class);
                    intent.putExtra("q_id", MapUtil.getInt(list.get(position), "q_id"));
                    startActivityForResult(intent, REQUEST_REPLY);
                }
            }
        });
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            getList();
        }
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
        params.put("cmd", "doctor_message_list");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code") + "");
        params.put("type", type + "");
        LoadDialog.start(mContext);
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url("http://app.sample-host.example/api/message.php")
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
                            lv.setAdapter(new NewsAdapter());
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    class NewsAdapter extends BaseAdapter {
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
                convertView = getLayoutInflater().inflate(R.layout.item_news, parent, false);
            }
            Map<String, Object> map = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(MapUtil.getString(map, "m_title"));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(MapUtil.getString(map, "m_content"));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "m_addtime"));
            return convertView;
        }
    }
}
