/*
 * Drives the first registration screen, which collects a name, phone number, SMS code and a
 * password typed twice. Tapping get-code runs checkPhone, and a reply flag of -1 from that check
 * chains into getCode; a flag of 1 from the send request starts a 60-second TimeCount while the
 * button stays unclickable. Tapping next step validates the fields and calls doRegister, and its
 * success dialog opens ActivityRegisterStep2 with the name and the returned d_code. Each request
 * turns a parameter map into JSON, encrypts it into a single data field, and decrypts the reply
 * before reading its flag.
 */
package com.eldaria.as_pet_club.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.net.PostUtil;
import com.eldaria.pattonutil1_0.util.MD5Manager;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class ActivityRegisterStep1 extends Activity {

    /**
     * Set in onCreate and used by every toast, loading dialog and alert, including those raised
     * from network callbacks.
     */
    Context mContext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    String code = "020305";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        // Must follow setContentView, because binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        App app = (App) getApplication();
        app.activities.add(this);
        mContext = this;
        init();
    }

    @OnClick({R.id.iv_back, R.id.tv_next_step, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_step:
                // Values are trimmed, so a password of "abc " matches "abc". Checks run in order,
                // and the first empty field is the only one reported.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                String pwd2 = etPassword2.getText().toString().trim();
                if (phone.length() == 0) {
                    Mytoast.show(mContext, "请输入手机号");
                    return;
                }
                if (code.length() == 0) {
                    Mytoast.show(mContext, "请输入验证码");
                    return;
                }
                if (pwd.length() == 0) {
                    Mytoast.show(mContext, "请输入密码");
                    return;
                }
                if (pwd2.length() == 0) {
                    Mytoast.show(mContext, "请再次输入密码");
                    return;
                }
                if (!TextUtils.equals(pwd, pwd2)) {
                    Mytoast.show(mContext, "两次密码错误");
                    return;
                }
                // The password goes through MD5Manager.getMd5Code, so the typed text itself is not
                // put in the request.
                doRegister(name, phone, MD5Manager.getMd5Code(pwd), code);
                break;
            case R.id.tv_get_code:
                String phone2 = etPhone.getText().toString().trim();
                if (phone2.length() == 0) {
                    Mytoast.show(mContext, "请输入手机号");
                    return;
                }
                // The code is requested only through the registration check, so the SMS request is
                // sent only after the server reports the number as free.
                checkPhone(phone2);
                break;
        }
    }

    void checkPhone(String phone) {
        try {
            // If the network check throws, the exception is only printed and the request still
            // goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map map = new HashMap();
        map.put("cmd", "doctor_phone_check");
        map.put("d_mobile", phone);
        LoadDialog.start(mContext);
        String json = JSON.toJSONString(map);
        Map<String, String> maps = new HashMap<>();
        // The server receives only the encrypted JSON, sent as the single form field "data".
        maps.put("data", EncryptionManager.encry(json));
        Logger.e(maps.toString());
        LoadDialog.start(mContext);
        // onSubscribe is a no-op. The loading dialog is closed in onComplete or onError.
        PostUtil.PostWithResponseBodyBack("http://api.clinic-registry.example/", "api/doctor.php", maps, new PostUtil.CallBack<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                String back = "";
                try {
                    back = responseBody.string();
                } catch (IOException e) {
                    // A body that cannot be read goes through onError, which closes the dialog and
                    // shows the error. The return stops an empty string from being decrypted.
                    onError(e);
                    return;
                }
                String json = EncryptionManager.decry(back);
                // A flag other than 1 or -1 shows no message and requests no code.
                Map retMap = (Map) JSON.parse(json);
                // flag 1: number already registered, -1: number is free
                if (MapUtil.getInt(retMap, "flag") == 1) {
                    Mytoast.show(mContext, "该手机号已被注册,请换一个试试");
                } else if (MapUtil.getInt(retMap, "flag") == -1) {
                    // getCode runs its own network check and opens its own loading dialog.
                    getCode(phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.stop();
                Logger.e(e.toString(), e);
                Log.e("ERR%s", e.toString());
                Mytoast.show(mContext, "ERR:" + e.toString());
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }
        });
    }


    /**
     * Asks the SMS endpoint to send a code to the mobile number, using cmd "send". The countdown
     * starts only when the reply flag is 1.
     */
    void getCode(String mobile) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map maps = new HashMap();
        maps.put("mobile", mobile);
        maps.put("cmd", "send");
        String json = new Gson().toJson(maps);
        String data = EncryptionManager.encry(json);
        Logger.e(maps.toString());
        Logger.e(data);
        LoadDialog.start(mContext);
        OkHttpUtils.post().url("http://api.clinic-registry.example/api/sms.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged and closes the dialog; the user sees no
                // toast, and the button stays clickable.
                Logger.e("ERR:%s", e.getMessage());
                LoadDialog.stop();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();
                Logger.i("返回参数解密前:" + response);
                String json = EncryptionManager.decry(response);
                Logger.i("返回参数解密后:" + json);
                Map map = (new Gson()).fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                int flag = MapUtil.getInt(map, "flag");
                if (flag == 1) {
                    // The button stays unclickable until TimeCount.onFinish re-enables it, so a
                    // new timer can only replace one that has already finished.
                    tvGetCode.setClickable(false);
                    // 60000 ms with 1000 ms ticks: the label counts down about once a second from
                    // roughly 60 to 1, then onFinish runs.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                } else {
                    Mytoast.show(mContext, "发送验证码失败");
                }
            }
        });
    }

    void init() {
    }

    /**
     * Stays null until a code has been sent successfully, which is why onDestroy checks it first.
     */
    TimeCount timeCount;

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Cancelling stops later ticks from writing to tvGetCode after the activity is gone.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Submits the registration with cmd doctor_register. pwd must already be the hashed value from
     * onViewClicked. d_mobile_type is fixed at "1", and d_mobile_code is sent empty.
     */
    void doRegister(String name, String phone, String pwd, String code) {
        Map map = new HashMap();
        map.put("cmd", "doctor_register");
        map.put("d_name", name);
        map.put("d_mobile", phone);
        map.put("d_mobile_type", "1");
        map.put("d_mobile_code", "");
        map.put("d_password", pwd);
        map.put("sms_code", code);
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The network check above runs before the dialog opens, so an offline return leaves no
        // dialog to close.
        LoadDialog.start(mContext);
        String json = new Gson().toJson(map);
        String data = EncryptionManager.encry(json);
        OkHttpUtils.post().url("http://api.clinic-registry.example/api/doctor.php").addParams("data", data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e.getMessage());
                LoadDialog.stop();
                Mytoast.show(mContext, "注册失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();
                Logger.e("response:" + response);
                String json = EncryptionManager.decry(response);
                Logger.e("json:" + json);
                Map map = JSON.parseObject(json);
                // Only flag 1 counts as success; every other value, like a transport error, shows
                // the same failure toast.
                if (MapUtil.getInt(map, "flag") == 1) {
                    Map data = (Map) map.get("data");
                    String d_code = MapUtil.getString(data, "d_code");
                    // The dialog has only a positive button. Step 2 starts from its click, and
                    // finish removes this screen so Back does not return to it.
                    new AlertDialog.Builder(mContext).setMessage("注册成功,请继续完善信息").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent(mContext, ActivityRegisterStep2.class);
                            // name is the doRegister parameter captured by the listener, not the
                            // field's current text.
                            it.putExtra("name", name);
                            it.putExtra("d_code", d_code);
                            startActivity(it);
                            finish();
                        }
                    }).show();
                } else {
                    Mytoast.show(mContext, "注册失败");
                }
            }
        });
    }


    /**
     * Counts down on the main thread, turning the get-code button into a seconds counter and
     * restoring it when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 45300 ms left shows 45, and 999 ms shows 0.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
