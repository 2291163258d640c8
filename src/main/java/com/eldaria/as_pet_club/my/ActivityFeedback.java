/*
 * Collects feedback text and an optional phone number and posts them with cmd feedback and the
 * stored doctor id. ButterKnife binds the views and routes taps on the back icon and the submit
 * button to onViewClicked. The submit path runs in this order: validate the content, check the
 * network, build the params, show LoadDialog, post the params as Gson JSON passed through
 * EncryptionManager.encry, then read the reply. The activity closes only when the reply's flag is
 * 1.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * Feedback form: content and phone, sent with cmd feedback.
 */
public class ActivityFeedback extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // This must run after setContentView, because ButterKnife looks the bound views up in the
        // inflated layout.
        ButterKnife.bind(this);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
    }

    @OnClick({R.id.iv_back, R.id.btn_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_up:
                doSubmit();
                break;
        }
    }

    void doSubmit() {
        // Because the text is trimmed first, input made only of spaces counts as empty and gets
        // the "fill in content" toast.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            Mytoast.show(mContext, "请填写反馈内容");
            return;
        }
        // If the network check itself throws, the trace is printed and the submission goes ahead
        // as if the network were up.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "feedback");
        params.put("d_id", LocalDate.getUserID(mContext) + "");
        params.put("f_content", content);
        // The phone field is optional, so an empty string is sent when nothing was typed.
        params.put("f_tel", etTel.getText().toString().trim());
        // The dialog opens before the request starts, and both callbacks close it, so it never
        // outlives the call.
        LoadDialog.start(mContext);
        String data = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/doctor.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only closes the dialog and shows no message, so the
                        // form stays open with its text intact.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> map = JSON.parseObject(json);
                        // The reply counts as success only when it parses to a map whose flag is
                        // 1. A null parse or any other flag shows the failure toast and keeps the
                        // screen open.
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            Mytoast.show(mContext, "提交成功,感谢您的反馈");
                            finish();
                        } else {
                            Mytoast.show(mContext, "提交失败");
                        }
                    }
                });
    }
}
