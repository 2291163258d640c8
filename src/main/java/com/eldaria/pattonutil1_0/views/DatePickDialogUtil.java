/*
 * Shows a date picker limited by two parsed date strings, and hands the chosen day back as a
 * Calendar plus a string in the same format. Call withStartEnd before showWithBack for the limits
 * to apply.
 */
package com.eldaria.pattonutil1_0.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选日期的对话框:日期限定在 start 与 end(yyyy-MM-dd)之间,回调给出 yyyy-MM-dd。
 */
public class DatePickDialogUtil {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final Context context;
    private final boolean cancelable;
    private Calendar start;
    private Calendar end;

    public interface Callback {
        void getDate(Calendar calendar, String dateString);
    }

    public DatePickDialogUtil(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public DatePickDialogUtil withStartEnd(String start, String end) {
        this.start = parse(start);
        this.end = parse(end);
        return this;
    }

    /**
     * A null or unparsable string yields null, which leaves that side of the range open; the
     * format is lenient, so out-of-range fields roll over rather than fail.
     */
    private Calendar parse(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            return c;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public void showWithBack(final Callback callback) {
        // The picker opens on the end date if one is set, otherwise on today.
        Calendar init = end != null ? end : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Clearing drops the current time of day, so the callback gets midnight of the
                // chosen day; the month is zero-based in both the picker and Calendar.
                c.clear();
                c.set(year, month, dayOfMonth);
                callback.getDate(c, format.format(c.getTime()));
            }
        }, init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
