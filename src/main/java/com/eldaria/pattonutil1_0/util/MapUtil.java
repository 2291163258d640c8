/*
 * Reads numbers and strings from a loosely typed map, sending every numeric getter through
 * getDouble and then narrowing the result.
 */
package com.eldaria.pattonutil1_0.util;

import java.util.Map;

/**
 * 从 fastjson / Gson 解析出的 Map 中按类型取值:数字可能是 Integer、Long、BigDecimal、Double 或数字字符串。
 * 键不存在或 map 为 null 时数字返回 0,字符串返回 null。
 */
public class MapUtil {

    public static int getInt(Map<?, ?> map, String key) {
        // The cast truncates toward zero, so 3.9 gives 3 and -2.5 gives -2; values beyond the int
        // range clamp to its limits.
        return (int) getDouble(map, key);
    }

    public static float getFloat(Map<?, ?> map, String key) {
        return (float) getDouble(map, key);
    }

    public static double getDouble(Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                // Strings are trimmed first, so " 12 " reads as 12; text such as "abc" falls to 0.
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static String getString(Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
