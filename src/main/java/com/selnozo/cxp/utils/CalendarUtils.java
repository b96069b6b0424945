package com.selnozo.cxp.utils;

import java.util.Calendar;

/** Month grid of the push-message calendar; months are 1 to 12, weeks start on Sunday. */
public class CalendarUtils {

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** Blank cells before the 1st: 0 when the month starts on a Sunday, 6 on a Saturday. */
    public static int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
