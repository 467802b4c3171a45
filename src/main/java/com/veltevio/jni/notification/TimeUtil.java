package com.veltevio.jni.notification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clock times are "HH:mm:ss" in local time. Weekdays are numbered 1 (Monday) to 7 (Sunday).
 */
public class TimeUtil implements NotificationConfig {

    private static Calendar atClockTime(long dayMillis, String time) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayMillis);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The next moment at triggerTime: today while it is still ahead, else tomorrow. kIntervalDay is
     * the only interval.
     */
    public static long time2milliSecond(String triggerTime, IntervalTriggerType type) {
        long now = System.currentTimeMillis();
        Calendar calendar = atClockTime(now, triggerTime);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The next weekDay (1 Monday to 7 Sunday) at triggerTime. */
    public static long weekDayToMilliSecond(String triggerTime, String weekDay) {
        long now = System.currentTimeMillis();
        Calendar calendar = atClockTime(now, triggerTime);
        // Calendar counts from Sunday (1) to Saturday (7).
        int day = Integer.parseInt(weekDay) % 7 + 1;
        calendar.add(Calendar.DAY_OF_MONTH, (day - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        return calendar.getTimeInMillis();
    }

    public static String millisecond2TimeString(long milliSecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliSecond));
    }

    /**
     * milliSecond, moved to the end of the daily quiet interval that starts at invalidStartTime and
     * lasts invalidLength seconds when it falls inside it. Unchanged when no interval is set.
     */
    public static long getPlantTriggerTime(long milliSecond, String invalidStartTime, int invalidLength) {
        if (invalidStartTime == null || invalidLength <= 0) {
            return milliSecond;
        }
        Calendar start = atClockTime(milliSecond, invalidStartTime);
        // An interval that started yesterday may reach past midnight.
        if (start.getTimeInMillis() > milliSecond) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        long end = start.getTimeInMillis() + invalidLength * 1000L;
        return (milliSecond < end) ? end : milliSecond;
    }
}
