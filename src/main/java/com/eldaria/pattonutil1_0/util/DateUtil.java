/*
 * Converts between date strings, Date and epoch milliseconds, using a fresh SimpleDateFormat in
 * the default locale on each call, so no formatter is shared between threads.
 */
package com.eldaria.pattonutil1_0.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Date stringToDate(String text, String pattern) throws ParseException {
        // A null text is reported as a ParseException at offset 0, so callers handle it the same
        // way as any unparseable string.
        if (text == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long stringToLong(String text, String pattern) throws ParseException {
        return stringToDate(text, pattern).getTime();
    }
}
