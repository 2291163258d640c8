/*
 * Checks each global layout of an activity's decor view, comparing the window's visible height
 * with a saved baseline to report the keyboard opening or closing.
 */
package com.eldaria.pattonutil1_0.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过窗口可见高度的变化判断软键盘的弹出与收起。
 */
public class SoftKeyBoardListener {
    /** 可见高度变化超过它才算键盘弹出/收起 */
    private static final int MIN_CHANGE = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Zero means there is no baseline yet; the first layout only records one, and after
            // that the baseline moves only when a change is reported.
            int visibleHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > MIN_CHANGE) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_CHANGE) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
