/*
 * Keeps at most one progress dialog in a static field, replacing it on each start.
 */
package com.eldaria.pattonutil1_0.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框。start 会先关掉已有的;stop 在没有加载框、或其界面已结束时也不会出错。
 */
public class LoadDialog {
    private static ProgressDialog dialog;

    public static void start(Context context) {
        stop();
        // A finishing or destroyed activity cannot host a window, so nothing is shown and the
        // field stays null.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // 界面已不能显示窗口
            dialog = null;
        }
    }

    public static void stop() {
        ProgressDialog d = dialog;
        // The field is cleared before dismissing, so a failing dismiss still leaves no stale
        // dialog behind.
        dialog = null;
        try {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            // 界面已销毁,窗口已不在
        }
    }
}
