/*
 * Reports whether the input method service is active, and hides the keyboard by delegating to
 * KeyBoardUtils.
 */
package com.eldaria.pattonutil1_0.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {

    public static boolean isKeyBoardOpen(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    public static void hideKeyboard(Context context) {
        // Contexts that are not activities are ignored, since hiding needs an activity's window.
        if (context instanceof Activity) {
            KeyBoardUtils.hideKeyboard((Activity) context);
        }
    }
}
