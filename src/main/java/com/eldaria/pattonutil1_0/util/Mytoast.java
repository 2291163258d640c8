/*
 * Shows a short toast with the given text in one call.
 */
package com.eldaria.pattonutil1_0.util;

import android.content.Context;
import android.widget.Toast;

public class Mytoast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
