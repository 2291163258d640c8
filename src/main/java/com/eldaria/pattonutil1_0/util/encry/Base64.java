/*
 * Wraps Android's Base64: encoding gives one line without breaks, and decoding also accepts input
 * with line breaks.
 */
package com.eldaria.pattonutil1_0.util.encry;

/**
 * 标准 Base64(无换行)编解码,供 AESOperator 使用。
 */
public class Base64 {

    public String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
