/*
 * Shows the doctor's wallet totals and links to the withdrawal form (ActivityGetMoneyOut) and the
 * withdrawal records (ActivityMoneyOut). The totals are fetched in onResume, so they are reloaded
 * every time the screen returns to the front, including after a withdrawal. getMoneyInfo posts cmd
 * doctor_money with the stored d_id to the reward endpoint and fills the four labels from the
 * reply's data object.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The wallet: balance, income, withdrawn and pending amounts, with the way to withdraw and to the
 * withdrawal records.
 */
public class ActivityWallet extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    /**
     * These labels are looked up once in onCreate, so they are set before onResume first calls
     * getMoneyInfo.
     */
    TextView tvMoneyLast, tvMoneyIn, tvMoneyOut, tvMoneyOuting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        tvMoneyLast = (TextView) findViewById(R.id.tv_money_last);
        tvMoneyIn = (TextView) findViewById(R.id.tv_money_in);
        tvMoneyOut = (TextView) findViewById(R.id.tv_money_out);
        tvMoneyOuting = (TextView) findViewById(R.id.tv_money_outing);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_get_money).setOnClickListener(this);
        findViewById(R.id.btn_money_out).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, the amounts update after returning from the
        // withdrawal screen, without a result code.
        getMoneyInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_money:
                startActivity(new Intent(mContext, ActivityGetMoneyOut.class));
                break;
            case R.id.btn_money_out:
                startActivity(new Intent(mContext, ActivityMoneyOut.class));
                break;
        }
    }

    void getMoneyInfo() {
        // If the network check throws, the trace is printed and the request still goes out.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "doctor_money");
        params.put("d_id", MapUtil.getInt(LocalDate.getUserInfo(mContext), "d_id") + "");
        // The loading dialog is closed in both callbacks.
        LoadDialog.start(mContext);
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/reward.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport error the labels keep their previous values and no
                        // message is shown.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> all = JSON.parseObject(json);
                        // A null parse or any flag other than 1 shows the fetch-failed toast and
                        // leaves the labels unchanged.
                        if (all == null || MapUtil.getInt(all, "flag") != 1) {
                            Mytoast.show(mContext, "获取失败");
                            return;
                        }
                        // The inner map is named data, which hides the request string of the same
                        // name declared outside the callback.
                        Map<String, Object> data = (Map<String, Object>) all.get("data");
                        // Each amount is read as a float and concatenated, so a value of 100 shows
                        // as "100.0" and 12.5 shows as "12.5". For example, money_in 100 yields
                        // "累计收入:100.0元".
                        tvMoneyLast.setText(MapUtil.getFloat(data, "money_last") + "");
                        tvMoneyIn.setText("累计收入:" + MapUtil.getFloat(data, "money_in") + "元");
                        tvMoneyOut.setText("已提现:" + MapUtil.getFloat(data, "money_out") + "元");
                        tvMoneyOuting.setText("提现中:" + MapUtil.getFloat(data, "money_outing") + "元");
                    }
                });
    }
}
