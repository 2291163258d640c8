/*
 * Lets the user type a reply to a question and submit it. init reads q_id from the launching
 * intent. Confirm runs doSubmit, which checks the text and the network, then builds a "reply"
 * command from q_id, the stored user's d_id and d_name, and the trimmed text, and posts it
 * encrypted. On flag 1 it returns RESULT_OK to the caller and finishes. The back image and view1
 * both just finish.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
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

public class ActivityQuestionAsk extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ed_des)
    EditText edDes;


    Context mContext;
    String path = "";
    TakePhoto takePhoto;
    InvokeParam invokeParam;
    Uri uri;
    CropOptions cropOptions;
    /**
     * Stays 0 when the intent has no q_id extra; it is sent in the request as a string.
     */
    int q_id = 0;
    int d_id = 0;
    String d_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_ask);
        ButterKnife.bind(this);
        mContext = this;
        ((App)getApplication()).activities.add(this);
        init();
    }

    void init() {
        // The d_id and d_code extras are read only when q_id is 0; doSubmit sends the d_id from
        // the stored user info, not this field.
        q_id = getIntent().getIntExtra("q_id",0);
        if (q_id == 0)
        {
            d_id = getIntent().getIntExtra("d_id",0);
            d_code = getIntent().getStringExtra("d_code");
        }
    }

    void doSubmit() {
        // Text of only whitespace trims to empty and is rejected with a toast before any network
        // work.
        String content = edDes.getText().toString().trim();
        if (content.length() == 0) {
            Mytoast.show(mContext, "请填写相关描述");
            return;
        }
        // If the network check throws, the exception is printed and submission carries on.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> params = new HashMap<>();
        // The sender's d_id and d_name come from the user info stored on the device.
        Map<String,Object> map = LocalDate.getUserInfo(mContext);
        params.put("cmd","reply");
        params.put("q_id",""+ q_id);
        params.put("d_id",""+ MapUtil.getInt(map,"d_id"));
        params.put("i_from_name",MapUtil.getString(map,"d_name"));
        params.put("i_content",content);
        // No photo is attached: i_photo is always sent as an empty string.
        params.put("i_photo","");
        LoadDialog.start(mContext);
        String sb = EncryptionManager.encry(new Gson().toJson(params));
        OkHttpUtils.post().url("http://app.clubhost.example/api/question.php")
                .addParams("data", sb).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadDialog.stop();
                Mytoast.show(mContext, "提交失败");
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.e("response:" + s);
                LoadDialog.stop();
                String json = EncryptionManager.decry(s);
                Logger.e("json:" + json);
                Map<String, Object> map = JSON.parseObject(json);
                // Only flag 1 counts as success: RESULT_OK with an empty intent tells the caller a
                // reply was saved, and the screen closes. Any other flag keeps the screen open
                // with the typed text still in place, so the user can retry.
                if (MapUtil.getInt(map, "flag") == 1) {
                    Mytoast.show(mContext, "保存成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Mytoast.show(mContext, "提交失败");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.view1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_back and view1 share one action. Leaving this way sets no result, so the caller
            // gets the default RESULT_CANCELED.
            case R.id.iv_back:
            case R.id.view1:
                finish();
                break;
            case R.id.tv_confirm:
                doSubmit();
                break;
        }
    }
}
