/*
 * Offers settings with two actions: opening ActivityFeedback and logging out. Logging out replaces
 * the stored doctor info with an empty map, asks the TIM chat SDK to log out, starts
 * ActivityLogin, and then passes App's registered activities to exitApplication. The activity
 * registers itself in App.activities in onCreate, so it is part of the list that gets handed over.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.login.ActivityLogin;
import com.eldaria.as_pet_club.net.LocalDate;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;

/**
 * Settings: feedback, and log out (forget the stored doctor, log out of chat, close every screen
 * and open the login screen).
 */
public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(mContext, ActivityFeedback.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    void logout() {
        // Saving an empty map overwrites the whole stored record, so d_id and d_code are gone for
        // every later LocalDate read.
        LocalDate.SaveUserInfo(mContext, new HashMap<String, Object>());
        // The chat logout runs asynchronously and nothing waits for it. A failure is only logged
        // and does not stop the rest of the logout.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Logger.e("logoutErr" + msg);
            }

            @Override
            public void onSuccess() {
            }
        });
        // The login screen is started while this activity is still alive, before exitApplication
        // receives the list that includes this activity.
        startActivity(new Intent(mContext, ActivityLogin.class));
        App app = (App) getApplication();
        app.exitApplication(app.activities);
    }
}
