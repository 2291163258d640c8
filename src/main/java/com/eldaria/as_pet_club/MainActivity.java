/*
 * Runs the fullscreen splash screen and decides where the app opens. onCreate sets up the shared
 * OkHttp client and, for a logged-in user, starts the chat login; onResume shows the welcome image
 * and starts a thread that clears Glide's disk cache, waits 3 seconds and posts message 0. The
 * handler then opens the main tabs or the login screen and finishes the splash.
 */
package com.eldaria.as_pet_club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.chat.ChatManager;
import com.eldaria.as_pet_club.login.ActivityLogin;
import com.eldaria.as_pet_club.net.LocalDate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import okhttp3.OkHttpClient;

/**
 * 启动页
 */

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;

    Context mContext;
    Thread thread;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                Intent it;
                // Login state is checked again at navigation time, not taken from onCreate.
                if(LocalDate.ifLogin(mContext)){
                    it = new Intent(MainActivity.this, MainTabActivity.class);
                }else {
                    it = new Intent(MainActivity.this, ActivityLogin.class);
                }
                startActivity(it);
                // finish takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        App app = (App) getApplication();
        app.activities.add(this);
        mContext = this;

        //okHttp 初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("NET_TAG"))
                .build();
        // Requests made through OkHttpUtils after this point, such as the question list, use this
        // client and its logging interceptor.
        OkHttpUtils.initClient(okHttpClient);
        if(LocalDate.ifLogin(mContext)){
            ChatManager chatManager = new ChatManager(mContext);
            chatManager.login(new ChatManager.Callback() {
                @Override
                public void success() {
                    Logger.e("IM登陆成功", "");
                }
                // A failed chat login is ignored; the splash still navigates after its wait.
                @Override public void fail() { }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(mContext).load(R.drawable.welcome2).into(ivWelcome);
        // clearDiskCache has to run off the main thread. The 3-second wait starts on every resume;
        // onPause stops it, so coming back to this screen posts only one navigation message.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
                try {
                    Thread.sleep(3000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        thread.interrupt();
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
