package com.belralix.tintuc24h.util;

import java.util.Calendar;

/**
 * Turns an article's publication time into its age, as the cards show it.
 */
public class TimeUtil {

    /**
     * day is the day of the month, hour and minute the time of day. A day later than today belongs
     * to the previous month. Under an hour the age is in minutes ("5 phút trước"), under a day in
     * hours ("3 giờ trước"), else in days ("2 ngày trước").
     */
    public static String getTimeAgo(int day, int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar pub = (Calendar) now.clone();
        if (day > now.get(Calendar.DAY_OF_MONTH)) {
            pub.add(Calendar.MONTH, -1);
        }
        pub.set(Calendar.DAY_OF_MONTH, day);
        pub.set(Calendar.HOUR_OF_DAY, hour);
        pub.set(Calendar.MINUTE, minute);
        long minutes = Math.max(0, (now.getTimeInMillis() - pub.getTimeInMillis()) / 60000);
        if (minutes < 60) {
            return minutes + " phút trước";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + " giờ trước";
        }
        return minutes / (24 * 60) + " ngày trước";
    }
}
