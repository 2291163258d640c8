/*
 * Builds a bottom-anchored, full-width dialog in code: a white vertical layout holds a centred
 * title above the caller's view, showWithTitle shows it and cancel closes it.
 */
package com.eldaria.pattonutil1_0.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的对话框:标题加调用方给的内容。
 */
public class BottomAlertDialog {
    private final Dialog dialog;

    public BottomAlertDialog(Context context) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before any content is set, so it happens here
        // rather than in showWithTitle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showWithTitle(String title, View content) {
        Context context = dialog.getContext();
        // 15 dp in pixels: at density 3 this is 45 px.
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, 0, pad);
        root.addView(tvTitle);
        // The content view must not already have a parent, so a second showWithTitle with the same
        // view fails in addView.
        root.addView(content);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
