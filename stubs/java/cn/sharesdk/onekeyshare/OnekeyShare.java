// Stand-in for ShareSDK's OnekeyShare (plain stand-in): a dialog with a button for each custom logo, which runs
// the logo's click listener. The stand-in has no built-in platforms, so hidden ones need no handling.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final List<Bitmap> logos = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    /**
     * This body is empty, so nothing gets hidden, unlike ShareSDK's OnekeyShare, where it hides
     * the named platform from the share panel.
     */
    public void addHiddenPlatform(String platform) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        logos.add(logo);
        labels.add(label);
        listeners.add(listener);
    }

    public void show(Context context) {
        LinearLayout row = new LinearLayout(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("分享").setView(row).setNegativeButton("取消", null).create();
        for (int i = 0; i < labels.size(); i++) {
            Button button = new Button(context);
            button.setText(labels.get(i));
            if (logos.get(i) != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), logos.get(i)), null, null);
            }
            final View.OnClickListener listener = listeners.get(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }
}
