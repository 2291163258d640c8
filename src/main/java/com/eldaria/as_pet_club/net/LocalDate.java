/*
 * Keeps the logged-in doctor's info as one JSON string under a single key in a private
 * SharedPreferences file. Every read parses the string again, and every save replaces the whole
 * string. The other accessors are built on getUserInfo.
 */
package com.eldaria.as_pet_club.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldaria.pattonutil1_0.util.MapUtil;

import java.util.Map;

/**
 * 登录医生的信息,以 JSON 存在 SharedPreferences 里。
 */
public class LocalDate {
    private static final String FILE_NAME = "user";
    private static final String KEY_INFO = "user_info";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 已保存的登录信息带有 d_id 即为已登录 */
    public static boolean ifLogin(Context context) {
        return getUserID(context) > 0;
    }

    /** 保存的用户信息,没有时为空 map;返回的 map 可修改,改后用 SaveUserInfo 存回 */
    public static Map<String, Object> getUserInfo(Context context) {
        String json = sp(context).getString(KEY_INFO, null);
        JSONObject info = json == null ? null : JSON.parseObject(json);
        // When nothing is stored, or the stored text parses to null, a fresh empty JSONObject is
        // returned. It is not written back, so changes to it are lost unless SaveUserInfo is
        // called.
        return info == null ? new JSONObject() : info;
    }

    /** 用 map 替换整个保存的用户信息 */
    public static void SaveUserInfo(Context context, Map<String, Object> map) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getUserInfo call right after this already sees the new map.
        sp(context).edit().putString(KEY_INFO, JSON.toJSONString(map)).apply();
    }

    public static int getUserID(Context context) {
        return MapUtil.getInt(getUserInfo(context), "d_id");
    }
}
