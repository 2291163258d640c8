/*
 * Rejects any edit that would leave the text outside the amount pattern by checking the whole
 * resulting text rather than just the inserted characters.
 */
package com.eldaria.pattonutil1_0.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入:只允许数字和一个小数点,小数点后最多两位。
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This rebuilds the text as it would read after the edit, so "12.3" plus "4" gives
        // "12.34", which is accepted, while "12.34" plus "5" is refused. "" and "." also pass.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit, and returning "" throws the change away.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
