/*
 * Keeps one process-wide list of open activities, which screens add themselves to in onCreate, and
 * finishes them all when exitApplication is called.
 */
package com.eldaria.as_pet_club;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    /** 每个界面在 onCreate 里把自己加进来 */
    public List<Activity> activities = new ArrayList<>();

    /** 结束列表里的每个界面并清空列表(进程不退出,刚启动的界面随后自己注册) */
    public void exitApplication(List<Activity> list) {
        // Loops over a copy, so the loop is not disturbed if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
