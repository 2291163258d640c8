/*
 * Shows one doctor's profile. onCreate reads the "d_id" extra, and getInfo posts an encrypted
 * doctor_info request for it. When the decrypted reply carries flag 1, setInfo fills the avatar,
 * name, level, working time, departments, specialties and description from data.map. Any other
 * flag shows a failure toast and leaves the views as the layout defines them. The back arrow only
 * finishes the activity.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 医生主页: the doctor of the "d_id" extra (int), from doctor_info.
 */
public class ActivityDoctorInfo extends AppCompatActivity {

    /**
     * Set in onCreate before getInfo, since the network check, the dialog and the toasts all use
     * it.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        mContext = this;
        ((App) getApplication()).activities.add(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra falls back to 0, which is still sent as d_id "0".
        getInfo(getIntent().getIntExtra("d_id", 0));
    }

    void getInfo(int d_id) {
        try {
            // If the check throws, the exception is only printed and the request goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "doctor_info");
        // The id travels as a string, e.g. 42 becomes "42", because the map holds only strings.
        map.put("d_id", d_id + "");
        LoadDialog.start(mContext);
        OkHttpUtils.post()
                .url("http://app.clinic-host.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog; no message is shown and the
                        // views keep their layout defaults.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        // The reply body is decrypted before parsing, the reverse of the
                        // encryption applied to the request.
                        Map<String, Object> map = JSON.parseObject(EncryptionManager.decry(response));
                        // Only flag 1 counts as success; the profile sits under data.map rather
                        // than a list.
                        if (MapUtil.getInt(map, "flag") == 1) {
                            setInfo((Map<String, Object>) ((Map<String, Object>) map.get("data")).get("map"));
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    /**
     * Each text view gets a fixed label plus one field. Departments arrive comma-separated, so
     * e.g. "surgery,dental," becomes "surgery dental " and trims to "surgery dental". The working
     * time is passed raw to StringTools.getDoctorWorkTime and prefixed with 从业.
     */
    void setInfo(Map<String, Object> doctor) {
        // d_icon is a path appended to the host and loaded into the avatar with the options from
        // MyGlideApply.GetCircleImgSet.
        Glide.with(mContext).load("http://app.clinic-host.example/" + MapUtil.getString(doctor, "d_icon"))
                .apply(MyGlideApply.GetCircleImgSet(mContext))
                .into((ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(MapUtil.getString(doctor, "d_name"));
        ((TextView) findViewById(R.id.tv_level)).setText(MapUtil.getString(doctor, "lev_name"));
        ((TextView) findViewById(R.id.tv_work_time)).setText("从业" + StringTools.getDoctorWorkTime(MapUtil.getString(doctor, "d_worktime")));
        ((TextView) findViewById(R.id.tv_classroom)).setText("科室:" + MapUtil.getString(doctor, "d_classroom").replace(",", " ").trim());
        ((TextView) findViewById(R.id.tv_good)).setText("擅长:" + MapUtil.getString(doctor, "d_good"));
        ((TextView) findViewById(R.id.tv_describe)).setText("简介:" + MapUtil.getString(doctor, "d_describe"));
    }
}
