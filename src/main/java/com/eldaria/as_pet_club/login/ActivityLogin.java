/*
 * SMS-code login screen for doctor accounts, with a user-agreement gate stored in SPUtils under
 * "agree". The get-code button validates the phone, then checkPhone asks the server whether the
 * number is registered. Only a flag of 1 leads on to getCode, which requests the SMS and then
 * starts a 60-second TimeCount that locks the button. The login button passes the agreement gate,
 * then goes doLogin, login, loginCallback, which routes the doctor by d_state. Each request is a
 * JSON map encrypted with EncryptionManager and sent as the form field "data", and each response
 * is decrypted before parsing; subclasses can swap the screen by overriding layoutId.
 */
package com.eldaria.as_pet_club.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.ActivityWeb2;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.chat.ChatManager;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.net.PostUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.SPUtils;
import com.eldaria.pattonutil1_0.util.StringUtil;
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

/**
 * Views are injected by ButterKnife in onCreate, so the bound fields stay null until bind has run.
 */
public class ActivityLogin extends Activity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_to_pwd)
    TextView tvToPwd;

    /**
     * Set in onCreate and used by every dialog, toast and Intent below, including those built
     * inside network callbacks.
     */
    Context mContext;

    String def_code = "020305";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called before bind, so whatever layout it returns must contain all six bound
        // ids, because @BindView fields without @Nullable are required by ButterKnife.
        setContentView(layoutId());
        ButterKnife.bind(this);

        App app = (App) getApplication();
        // Registers this screen in the list held by App.
        app.activities.add(this);

        mContext = this;

        // init needs mContext, so it must run after the assignment above.
        init();
    }

    // the screen's layout; ActivityLoginPwd gives its own
    protected int layoutId() {
        return R.layout.activity_login;
    }

    /**
     * Shows the agreement dialog only while "agree" is 0, which is also the default when the key
     * was never written. The negative button, labelled as agreeing, stores 1 so later launches
     * skip the dialog. The positive button closes the screen. The neutral button offers the
     * agreement or privacy page in ActivityWeb2 through "title" and "url" extras.
     */
    void init() {

        if ((int)SPUtils.get(mContext,"agree",0)==0) {
            new android.app.AlertDialog.Builder(mContext)
                    .setMessage("使用前请务必阅读《用户协议及隐私政策》，请点击同意开始我们的服务")
                    .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPUtils.put(mContext,"agree",1);
                        }
                    })
                    .setPositiveButton("暂不使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton("阅读《用户协议》及《隐私政策》", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] items = {"阅读《用户协议》","阅读《隐私政策》"};

                            new android.app.AlertDialog.Builder(mContext)
                                    .setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                startActivity(new Intent(mContext,ActivityWeb2.class).putExtra("title","用户协议").putExtra("url","http://www.clinic-service.example/DoctorAgreement.html"));
                                            } else {
                                                startActivity(new Intent(mContext,ActivityWeb2.class).putExtra("title","隐私政策").putExtra("url","http://www.clinic-service.example/DoctorPrivacy.html"));
                                            }
                                        }
                                    })
                                    .show();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED){
            data.getStringExtra("headUrl");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_to_register,R.id.tv_to_pwd})
    public void onViewClicked(View view) {
        // Dispatches the four views listed in @OnClick by id.
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Trimmed so a field holding only spaces counts as empty and gets the first toast.
                String phone = etPhone.getText().toString().trim();
                if (phone.length()==0){
                    Mytoast.show(mContext,"请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(phone)){
                    Mytoast.show(mContext,"手机号何格式不正确");
                    return;
                }

                // No SMS is sent yet; checkPhone first confirms the number is registered and only
                // then calls getCode.
                checkPhone(phone);

                break;
            case R.id.tv_login:
                // Same gate as init, for users who left the first dialog without agreeing.
                // Agreeing here only stores the flag, so the user must tap login again to reach
                // doLogin.
                if ((int)SPUtils.get(mContext,"agree",0)==0) {
                    new android.app.AlertDialog.Builder(mContext)
                            .setMessage("使用前请务必阅读《用户协议及隐私政策》，请点击同意开始我们的服务")
                            .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SPUtils.put(mContext,"agree",1);
                                }
                            })
                            .setPositiveButton("暂不使用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNeutralButton("阅读《用户协议》及《隐私政策》", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] items = {"阅读《用户协议》","阅读《隐私政策》"};

                                    new android.app.AlertDialog.Builder(mContext)
                                            .setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        startActivity(new Intent(mContext,ActivityWeb2.class).putExtra("title","用户协议").putExtra("url","http://www.clinic-service.example/DoctorAgreement.html"));
                                                    } else {
                                                        startActivity(new Intent(mContext,ActivityWeb2.class).putExtra("title","隐私政策").putExtra("url","http://www.clinic-service.example/DoctorPrivacy.html"));
                                                    }
                                                }
                                            })
                                            .show();
                                }
                            })
                            .show();
                } else {
                    doLogin();
                }
                break;
            case R.id.tv_to_pwd:
                toPwdLogin();
                break;
            case R.id.tv_to_register:
                toRegister();
                break;
        }
    }

    /**
     * Sends {"mobile": phone, "cmd": "send"} serialized with Gson and encrypted into the "data"
     * form field. If the network check itself throws, the exception is only printed and the
     * request still goes out.
     */
    void getCode(String phone) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Map<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("cmd","send");

        String json = new Gson().toJson(map);
        String data = EncryptionManager.encry(json);

        Logger.e(map.toString());

        Logger.e(data);

        // Stopped in both onError and onResponse, so the loading dialog closes whether or not the
        // request succeeds.
        LoadDialog.start(mContext);
        OkHttpUtils.post().url("http://www.clinic-service.example/api/sms.php")
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("ERR:%s", e.getMessage());

                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        LoadDialog.stop();


                        Logger.i("返回参数解密前:" + response);
                        response = EncryptionManager.decry(response);
                        Logger.i("返回参数解密后:" + response);



                        // Parsed into a plain Map so MapUtil can read "flag" regardless of the
                        // other fields in the reply.
                        Map<String,Object> retMap = new Gson().fromJson(response, new TypeToken<Map<String,Object>>(){}.getType());

                        // On flag 1 the button stops taking clicks and a 60000 ms countdown
                        // ticking every 1000 ms begins; TimeCount.onFinish makes it clickable
                        // again. Any other flag only shows a failure toast and leaves the button
                        // usable.
                        if (MapUtil.getInt(retMap,"flag")==1){
                            tvGetCode.setClickable(false);
                            TimeCount timeCount = new TimeCount(60000,1000);
                            timeCount.start();
                        } else {
                            Mytoast.show(mContext,"发送验证码失败");
                        }

                    }

                });

    }

    /**
     * Checks phone first, then code, and shows one toast for the first empty field; unlike the
     * get-code path, the phone format is not checked here.
     */
    public void doLogin(){
        String phone = etPhone.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        if (phone.length()==0){
            Mytoast.show(mContext,"请输入手机号");
        }else if (code.length()==0){
            Mytoast.show(mContext,"请输入验证码");
        }else{
            login(phone, code);
        }
    }

    // 手机验证码登录
    public void login(String phone, String code){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,Object> map = new HashMap<>();
        map.put("cmd","doctor_login_sms");
        map.put("d_mobile",phone);
        map.put("sms_code",code);

        LoadDialog.start(mContext);
        OkHttpUtils.post().url( "http://www.clinic-service.example/api/doctor.php").addParams("data",EncryptionManager.encry(new Gson().toJson(map))).build().execute(loginCallback());
    }

    // handles the answer of doctor_login_sms, and of doctor_login in ActivityLoginPwd
    StringCallback loginCallback() {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.stop();
                Logger.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();

                Logger.e("response:"+response);
                String json = EncryptionManager.decry(response);
                Logger.e("json:"+json);
                // fastjson's JSONObject implements Map<String,Object>, so the result is assigned
                // directly; nested objects also come back as JSONObject, which the casts below
                // rely on.
                Map<String,Object> retMap = JSON.parseObject(json);
                if (MapUtil.getInt(retMap,"flag")==1){
                    // Assumes a flag-1 reply always carries a "data" object with a "map" object
                    // inside it.
                    Map<String,Object> datas = (Map<String, Object>) retMap.get("data");
                    final Map<String,Object> doctorMap = (Map<String, Object>) datas.get("map");

                    int state = MapUtil.getInt(doctorMap,"d_state");
                    // Declared final because the dialog listeners below read it after this method
                    // has returned.
                    final String d_code = MapUtil.getString(doctorMap,"d_code");

                    if (state==0) {// 认证中
                        Mytoast.show(mContext,"您还未通过认证,请耐心等待");
                    } else if (state==-1) {// 审核被驳回，重新填写
                        new android.support.v7.app.AlertDialog.Builder(mContext).setMessage("您的审核已被驳回,请重新提交审核信息").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A rejected doctor is sent to ActivityRegisterStep2 with d_code
                                // plus the whole record as JSON under "info", so earlier answers
                                // travel with the Intent.
                                startActivity(new Intent(mContext, ActivityRegisterStep2.class).putExtra("d_code",d_code).putExtra("info",new Gson().toJson(doctorMap)));
                            }
                        }).show();
                    } else if (state==-2) {// 还未填写医生认证信息
                        new android.support.v7.app.AlertDialog.Builder(mContext).setMessage("您还未填写认证信息,请先完善").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The -2 case sends only d_code, since there is no earlier
                                // submission to carry.
                                startActivity(new Intent(mContext, ActivityRegisterStep2.class).putExtra("d_code",d_code));
                            }
                        }).show();
                    } else {// 登录之后跳转至主页

                        // The record is saved before MainTabActivity is started and before the
                        // chat login.
                        LocalDate.SaveUserInfo(mContext,doctorMap);



                        // This screen is not finished here, so it stays in the back stack behind
                        // the main tabs.
                        startActivity(new Intent(mContext, MainTabActivity.class));

                        // 登录聊天系统
                        ChatManager chatManager = new ChatManager(mContext);
                        chatManager.login(new ChatManager.Callback() {
                            @Override
                            public void success() {
                                Logger.e("聊天系统登录成功");
                            }

                            @Override
                            public void fail() {
                            }
                        });
                    }

                }else if (MapUtil.getInt(retMap,"flag")==-2){
                    Mytoast.show(mContext,"该手机号尚未注册,请先注册");
                }else {
                    Mytoast.show(mContext,"账号或验证码错误");
                }
            }
        };
    }

    public void toPwdLogin(){
        startActivity(new Intent(mContext, ActivityLoginPwd.class));
    }

    public void toRegister(){
        startActivity(new Intent(mContext,ActivityRegisterStep1.class));
    }

    /**
     * Posts cmd doctor_phone_check with d_mobile, serialized by fastjson, encrypted and wrapped
     * under "data". PostUtil takes the base address and path separately. phone is final because
     * onSuccess passes it on to getCode.
     */
    void checkPhone(final String phone) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd","doctor_phone_check");
        map.put("d_mobile", phone);


        LoadDialog.start(mContext);

        Map<String,String> msg = new HashMap<>();
        msg.put("data",EncryptionManager.encry(JSON.toJSONString(map)));
        Logger.e(msg.toString());

        LoadDialog.start(mContext);
        PostUtil.PostWithResponseBodyBack("http://www.clinic-service.example/", "api/doctor.php",msg, new PostUtil.CallBack<ResponseBody>() {
            @Override
            public void onComplete() {
                LoadDialog.stop();
            }

            @Override
            public void onError(Throwable e) {
                // Errors stop the dialog and show the exception text to the user in a toast.
                LoadDialog.stop();

                Logger.e(e.toString(),e);
                Log.e("ERR%s", e.toString());

                Mytoast.show(mContext,"ERR:"+e.toString());
            }

            @Override
            public void onSuccess(ResponseBody respone) {


                String result = "";
                try {
                    // ResponseBody.string() reads the whole body; a read failure is handed to
                    // onError, which stops the dialog and shows the toast.
                    result = respone.string();
                } catch (IOException e) {
                    onError(e);
                    return;
                }
                // JSON.parse returns Object, so the cast assumes the decrypted reply is a JSON
                // object rather than an array or value.
                Map<String,Object> retMap = (Map<String, Object>) JSON.parse(EncryptionManager.decry(result));
                // Flag 1 (registered) continues to getCode; flag -1 shows the not-registered
                // toast, and any other flag shows nothing.
                if (MapUtil.getInt(retMap,"flag")==1){
                    getCode(phone);
                } else if (MapUtil.getInt(retMap,"flag")==-1){
                    Mytoast.show(mContext,"该手机号尚未注册,请先注册");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * 计时器
     *
     */
    class TimeCount extends CountDownTimer {
        /**
         * The only construction shown uses 60000 ms total and 1000 ms per tick.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            // millisInFuture 总时长，countDownInterval 时间间隔
            super(millisInFuture, countDownInterval);
        }

        /**
         * Unlocks the button that getCode locked and offers a retry.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction: with 42500 ms left, 42500 / 1000 = 42, so the
            // text reads "42秒后重试".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
