/*
 * Logs a doctor in with phone number and password instead of an SMS code. It reuses
 * ActivityLogin's phone field, context, layout hook and response callback. Back is handled here,
 * and every other bound click goes to the parent's handler. doLogin checks both fields, then posts
 * doctor_login.
 */
package com.eldaria.as_pet_club.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.util.MD5Manager;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录: phone number and password (doctor_login with the MD5 of the password); the answer is
 * handled as ActivityLogin handles doctor_login_sms.
 */
public class ActivityLoginPwd extends ActivityLogin {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Supplies this screen's own layout in place of ActivityLogin's, so the views bound here are
     * those of activity_login_pwd.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_login_pwd;
    }

    /**
     * Only back and login are bound on this layout, so the parent's handler receives just the
     * login button from here.
     */
    @OnClick({R.id.iv_back, R.id.tv_login})
    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            super.onViewClicked(view);
        }
    }

    @Override
    public void doLogin() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty; the phone is
        // checked before the password.
        if (phone.length() == 0) {
            Mytoast.show(mContext, "请输入手机号");
        } else if (pwd.length() == 0) {
            Mytoast.show(mContext, "请输入密码");
        } else {
            loginPwd(phone, pwd);
        }
    }

    void loginPwd(String phone, String pwd) {
        try {
            // A thrown connectivity check is only printed, and the login is still sent.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "doctor_login");
        map.put("d_mobile", phone);
        // Only the MD5 digest of the trimmed password is sent, never the password itself.
        map.put("d_password", MD5Manager.getMd5Code(pwd));

        LoadDialog.start(mContext);
        // The map is serialized, encrypted into the "data" field, and its reply goes to the
        // parent's loginCallback.
        OkHttpUtils.post().url("http://www.clinic-service.example/api/doctor.php").addParams("data", EncryptionManager.encry(new Gson().toJson(map))).build().execute(loginCallback());
    }
}
