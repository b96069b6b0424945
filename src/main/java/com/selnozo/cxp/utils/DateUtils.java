package com.selnozo.cxp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show and send them. */
public class DateUtils {

    /** Formats the date with a SimpleDateFormat pattern, e.g. "MM月dd日 HH:mm". */
    public static String dateFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Epoch milliseconds as text, e.g. "1490000000000", give "yyyy.MM.dd"; other text comes back as it is. */
    public static String getDatedian_yyyy_MM_dd(String time) {
        if (time == null) {
            return "";
        }
        try {
            return dateFormat("yyyy.MM.dd", new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** "yyyy-MM-dd HH:mm" to epoch milliseconds; 0 when the text does not parse. */
    public static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
