/*
 * Lets a user apply to withdraw money. Each resume fetches the balance and the withdrawal config
 * (fee rate, limits, notice) into fields and shows them. The submit click checks the typed amount
 * against those fields and, while no Wechat id is stored, offers linking through ShareSDK and
 * updateWxCode instead of applying. Every request works the same way: a parameter map becomes JSON
 * through Gson, is encrypted by EncryptionManager and posted as form field data, and the decrypted
 * reply counts as success only when its flag is 1. A successful application opens ActivityMoneyOut
 * after one second and finishes this screen.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.CashierInputFilter;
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

public class ActivityGetMoneyOut extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_des2)
    TextView tvDes2;
    Context mContext;
    /**
     * Balance figures filled by getMoneyInfo; the withdrawable amount is money_last minus
     * money_outing, and all of them stay 0 until that request succeeds.
     */
    float money_last,money_in,money_out,money_outing;//可提现金额
    /**
     * Limits filled by getMoneyOutConfig; until it succeeds they are 0, so a c_max_once of 0
     * rejects every positive amount at submit.
     */
    float c_rate,//费率
            c_min_money,//最低提现金额
            c_max_once,
            c_max_onyday;//单笔及单日可提现额度
    /**
     * Linked Wechat id read from the stored user info; while it is empty withdrawal is blocked,
     * and updateWxCode sets it after a successful link.
     */
    String o_wxcode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_get_money_out);
        // Binding must follow setContentView because the views are found in the inflated layout;
        // the activity is also registered in the application's activities list.
        ButterKnife.bind(this);
        ((App)getApplication()).activities.add(this);
        // Set before init because init and every request read it.
        mContext=this;
        init();
    }

    void init(){
        Map map= LocalDate.getUserInfo(mContext);
        o_wxcode= MapUtil.getString(map,"d_wxcode");
        // Prompts at once when no Wechat id is stored; the positive button starts a Wechat
        // authorization whose openid goes to updateWxCode, while cancel or an error leaves
        // o_wxcode empty.
        if (TextUtils.isEmpty(o_wxcode)){
            new AlertDialog.Builder(mContext).setMessage("您的账号还未关联微信,无法提现,请先关联")
                    .setPositiveButton("立即关联", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                            plat.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    System.out.println(hashMap);
                                    // The openid entry of the authorization result becomes the
                                    // code sent to the server.
                                    String openid= (String) hashMap.get("openid");
                                    updateWxCode(openid);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                            // Starts the request whose result arrives in the listener set just
                            // above.
                            plat.showUser(null);
                        }
                    })
                            .setNegativeButton("否",null)

                    .show();
        }
        // setFilters replaces the field's whole filter array, so CashierInputFilter becomes its
        // only filter.
        etMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
    }
    void updateWxCode(final String wxcode){
        try {
            // If the connectivity check itself throws, the exception is only printed and the
            // request still goes ahead; only a false result stops it.
            boolean is=NetWorkStatus.isNetworkAvailable(mContext);
            if (!is) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
//获取参数
        Map map = new HashMap();
        // The user's d_id from the stored user info is sent as a string along with the new code.
        Map userInfo = LocalDate.getUserInfo(mContext);
        map.put("cmd", "update_wxcode");
        map.put("d_id", MapUtil.getInt(userInfo, "d_id") + "");
        map.put("d_wxcode", wxcode);
        LoadDialog.start(mContext);
        //1.传递参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The JSON body is encrypted and posted as the single form parameter data; the reply is
        // decrypted the same way before parsing.
        final String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils
                .post()
                .url("http://app.vendor.example/api/doctor.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the loading dialog; no message is shown.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map map = JSON.parseObject(json);
                        // Flag 1 means success; the returned data.info replaces the stored user
                        // info, so later reads of d_wxcode see the new link.
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            Map info=(Map) ((Map) map.get("data")).get("info");
                            //更新本地数据
                            LocalDate.SaveUserInfo(mContext,info);
                            // Updating the field lets the next submit pass the link check without
                            // reloading user info.
                            o_wxcode=wxcode;
                            Mytoast.show(mContext, "关联微信成功");
                        } else {
                            Mytoast.show(mContext, "关联失败");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every resume, so coming back from another screen refreshes the
        // balance and the limits.
        getMoneyInfo();
        getMoneyOutConfig();
    }
    /**
     * Requests the balance for the stored d_id; on success the four balance fields are set from
     * data and the withdrawable and pending amounts are shown.
     */
    void getMoneyInfo() {
        try {
            boolean is=NetWorkStatus.isNetworkAvailable(mContext);
            if (!is) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
//获取参数
        Map map = new HashMap();
        Map userInfo = LocalDate.getUserInfo(mContext);
        map.put("cmd", "doctor_money");
        map.put("d_id", MapUtil.getInt(userInfo, "d_id") + "");
        LoadDialog.start(mContext);
        //1.传递参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils
                .post()
                .url("http://app.vendor.example/api/reward.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map map = JSON.parseObject(json);
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            Map data=(Map) map.get("data");
                            money_last = MapUtil.getFloat(data, "money_last");
                            money_in = MapUtil.getFloat(data, "money_in");
                            money_out = MapUtil.getFloat(data, "money_out");
                            money_outing = MapUtil.getFloat(data, "money_outing");//提现中的金额
                            // Example: money_last 500 and money_outing 120 show 380.0 as
                            // withdrawable and 120.0 as pending, since floats print with a
                            // decimal.
                            tvDes.setText("其中可提现:"+(money_last-money_outing)+"元 提现中:"+money_outing+"元");
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // An empty or non-numeric entry makes parseFloat throw, which shows an input error
                // and stops.
                String money_s=etMoney.getText().toString();
                float money_a=0;
                try{
                    money_a=Float.parseFloat(money_s);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                    Mytoast.show(mContext,"金额输入错误");
                    return;
                }
                // Checks run in this order: available balance, minimum, single-withdrawal maximum,
                // then the Wechat link; the first that fails shows its message and returns.
                if (money_a>money_last-money_outing){//大于可提现金额
                    Mytoast.show(mContext,"提现金额大于可提现金额");
                    return;
                }
                if (money_a<c_min_money){
                    Mytoast.show(mContext,"单笔提现不得小于"+c_min_money+"元");
                    return;
                }
                if (money_a>c_max_once){
                    Mytoast.show(mContext,"单笔提现不得大于"+c_max_once+"元");
                    return;
                }
                // Same linking prompt as in init; the return means the user must tap submit again
                // after linking.
                if (TextUtils.isEmpty(o_wxcode)){
                    new AlertDialog.Builder(mContext).setMessage("您的账号还未关联微信,无法提现,请先关联")
                            .setPositiveButton("立即关联", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                                    plat.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            System.out.println(hashMap);
                                            String openid= (String) hashMap.get("openid");
                                            updateWxCode(openid);
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            throwable.printStackTrace();
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {

                                        }
                                    });
                                    plat.showUser(null);
                                }
                            })
                            .setNegativeButton("否",null)

                            .show();
                    return;
                }
                getMoneyOut(money_a);

                break;
        }
    }
    void getMoneyOut(final float money_apply) {
        try {
            boolean is=NetWorkStatus.isNetworkAvailable(mContext);
            if (!is) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
//获取参数
        Map map = new HashMap();
        Map userInfo = LocalDate.getUserInfo(mContext);
        map.put("cmd", "get_doctor_money_out");
        map.put("d_id", MapUtil.getInt(userInfo, "d_id")+"");
        // Sends the linked Wechat id, the requested amount, the computed net amount and the rate
        // used, each as a string.
        map.put("o_wxcode", o_wxcode);
        map.put("o_money", money_apply+"");//申请的金额
        // The net amount is rounded to cents: with 100 and a rate of 0.006, 100 × 0.994 = 99.4,
        // times 100 gives 9940, Math.round keeps 9940, and dividing by 100 gives 99.4.
        double money_real = Math.round((money_apply*(1-c_rate))*100);
        money_real /= 100;
        map.put("o_real_money", (float) money_real+"");//实际到账金额
        map.put("o_rate", c_rate+"");//费率
        LoadDialog.start(mContext);
        //1.传递参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils
                .post()
                .url("https://app.vendor.example/api/reward.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other requests, a network failure here also shows the failure
                        // message.
                        LoadDialog.stop();
                        Mytoast.show(mContext, "申请失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        JSONObject map = JSON.parseObject(json);
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            Mytoast.show(mContext, "提现申请成功,请等待工作人员审核");

                            // The one-second delay lets the success toast show before
                            // ActivityMoneyOut opens and this screen finishes.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    //execute the task
                                    startActivity(new Intent(mContext,ActivityMoneyOut.class));
                                    finish();
                                }
                            }, 1000);

                        } else {
                            Mytoast.show(mContext, "申请失败");
                        }
                    }
                });
    }

    void getMoneyOutConfig() {
        try {
            boolean is=NetWorkStatus.isNetworkAvailable(mContext);
            if (!is) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
//获取参数
        Map map = new HashMap();
        // Only the command is sent; the config does not depend on the user.
        map.put("cmd", "get_money_out_config");
        LoadDialog.start(mContext);
        //1.传递参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils
                .post()
                .url("http://app.vendor.example/api/reward.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map map = JSON.parseObject(json);
                        if (map != null && MapUtil.getInt(map, "flag") == 1) {
                            // The config sits under data.map in the reply.
                            Map config=(Map) ((Map) map.get("data")).get("map");
                            String notice=MapUtil.getString(config,"c_out_note");
                            tvNotice.setText("提示:"+notice);
                            // These values feed the submit checks in onViewClicked and the net
                            // amount computed in getMoneyOut.
                            c_rate=MapUtil.getFloat(config,"c_rate");
                            c_min_money=MapUtil.getFloat(config,"c_min_money");
                            c_max_once=MapUtil.getFloat(config,"c_max_once");
                            c_max_onyday=MapUtil.getFloat(config,"c_max_onyday");
                            // Example: a rate of 0.006 and a minimum of 10 show as 提现费率:0.006 and
                            // 最低提现额度:10.0元, one line each.
                            String des2="提现费率:"+c_rate;
                            des2+="\n最低提现额度:"+c_min_money+"元";
                            des2+="\n单次最高额度:"+c_max_once+"元";
                            des2+="\n单日提现额度:"+c_max_onyday+"元";
                            tvDes2.setText(des2);
                        } else {
                            Mytoast.show(mContext, "申请失败");
                        }
                    }
                });

    }
}
