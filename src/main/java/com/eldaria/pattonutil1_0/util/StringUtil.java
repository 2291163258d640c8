package com.eldaria.pattonutil1_0.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 把从 start 开始、到其后第一个 end 结束的片段(含 start 与 end)替换为 replacement。
     * all 为 true 时替换每一段,否则只替换第一段;ignoreCase 为 true 时不区分大小写。src 为 null 时返回 ""。
     */
    public static String replaceAll(String src, String start, String end, String replacement, boolean all, boolean ignoreCase) {
        if (src == null) {
            return "";
        }
        int flags = Pattern.DOTALL | (ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
        Matcher matcher = Pattern.compile(Pattern.quote(start) + ".*?" + Pattern.quote(end), flags).matcher(src);
        String rep = Matcher.quoteReplacement(replacement);
        return all ? matcher.replaceAll(rep) : matcher.replaceFirst(rep);
    }

    /** 中国大陆手机号:1 开头,第二位 3-9,共 11 位数字 */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 今天的日期,yyyy-MM-dd */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
