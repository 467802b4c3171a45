/*
 * Tests notification scheduling against a fixed clock set through SystemClock. The first test
 * traces TimeUtil's rules for the next clock time, the next weekday and the quiet interval. The
 * second pushes daily, weekly and delayed notifications through FRPushNotificationCenter and runs
 * the AlarmService commands that were started. It then checks the scheduled alarm times, fires one
 * alarm to show its notification, and finally removes everything.
 */
package com.veltevio.jni.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.veltevio.BaseActivity;
import com.veltevio.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** The fake clock: Wednesday 2026-12-16 at the given time. */
    private static long setNow(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so times compare exactly.
        now.clear();
        now.set(2026, Calendar.DECEMBER, 16, hour, minute, 0);
        // The test relies on this also setting System.currentTimeMillis, which TimeUtil reads.
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
        return now.getTimeInMillis();
    }

    @Test
    public void timeRules() {
        long now = setNow(12, 0);
        // At 12:00, 12:30 is still ahead, so it is today: 30 minutes on.
        assertEquals(now + 30 * MINUTE, TimeUtil.time2milliSecond("12:30:00", NotificationConfig.IntervalTriggerType.kIntervalDay));
        // 11:30 has passed, so it is tomorrow: now - 30 min + 1 day.
        assertEquals(now - 30 * MINUTE + DAY, TimeUtil.time2milliSecond("11:30:00", NotificationConfig.IntervalTriggerType.kIntervalDay));
        // 2026-12-16 is a Wednesday (3); 1 is Monday and 7 Sunday.
        assertEquals(now + 30 * MINUTE, TimeUtil.weekDayToMilliSecond("12:30:00", "3"));
        // Same weekday but the time has passed: weekday 3 maps to Calendar's 4, the offset is (4 -
        // 4 + 7) % 7 = 0, and the past time adds 7 days.
        assertEquals(now - 30 * MINUTE + 7 * DAY, TimeUtil.weekDayToMilliSecond("11:30:00", "3"));
        // Friday: 5 % 7 + 1 = 6, and (6 - 4 + 7) % 7 = 2 days.
        assertEquals(now + 2 * DAY, TimeUtil.weekDayToMilliSecond("12:00:00", "5"));
        // Sunday: 7 % 7 + 1 = 1, and (1 - 4 + 7) % 7 = 4 days.
        assertEquals(now + 4 * DAY, TimeUtil.weekDayToMilliSecond("12:00:00", "7"));
        // Monday: 1 % 7 + 1 = 2, and (2 - 4 + 7) % 7 = 5 days.
        assertEquals(now + 5 * DAY, TimeUtil.weekDayToMilliSecond("12:00:00", "1"));
        assertEquals("2026-12-16 12:00:00", TimeUtil.millisecond2TimeString(now));

        // Quiet from 23:00 for 8 hours: 02:00 and 23:30 move to 07:00, 12:00 stays.
        long night = setNow(2, 0);
        // At 02:00 today's 23:00 start is ahead, so yesterday's interval applies and ends at
        // 07:00, 5 hours on.
        assertEquals(night + 5 * 60 * MINUTE, TimeUtil.getPlantTriggerTime(night, "23:00:00", 8 * 3600));
        long late = setNow(23, 30);
        // At 23:30 today's interval began 30 minutes ago. It ends at 07:00 tomorrow, 7 h 30 min
        // on.
        assertEquals(late + 7 * 60 * MINUTE + 30 * MINUTE, TimeUtil.getPlantTriggerTime(late, "23:00:00", 8 * 3600));
        // At 12:00 the interval that began yesterday at 23:00 ended at 07:00, so the time stays.
        assertEquals(now, TimeUtil.getPlantTriggerTime(now, "23:00:00", 8 * 3600));
        // With no start time, the time is returned as it is.
        assertEquals(night, TimeUtil.getPlantTriggerTime(night, null, 0));
    }

    @Test
    public void pushFireAndStop() {
        long now = setNow(12, 0);
        BaseActivity activity = GameHost.start().get();
        // Runs the commands the start queued, so later checks see only the ones started here.
        GameHost.runStartedServices();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // What native code calls when the game goes to the background.
        FRPushNotificationCenter.addLocalNotificationAtNextTime("20:30:00", "daily", "");
        // Weekdays 1, 3 and 5 give three alarms at 11:00, which is already past on this Wednesday.
        FRPushNotificationCenter.addLocalNotificationAtNextTime("11:00:00", "weekly", "1,3,5");
        // Quiet for 3600 seconds from 12:30.
        FRPushNotificationCenter.setInvalidNotificationTimeInterval("12:30:00", 3600);
        FRPushNotificationCenter.addLocalNotificationSinceTime(45 * 60, "since");
        FRPushNotificationCenter.active();
        GameHost.runStartedServices();

        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // One daily, three weekday and one delayed alarm.
        assertEquals(5, times.size());
        // Daily 20:30 is ahead today, 8 h 30 min on, and outside the quiet hour.
        assertTrue(times.contains(now + 8 * 60 * MINUTE + 30 * MINUTE));
        // Monday 11:00: 5 days on, less an hour.
        assertTrue(times.contains(now - 60 * MINUTE + 5 * DAY));
        // Wednesday 11:00 has passed, so it falls a week on.
        assertTrue(times.contains(now - 60 * MINUTE + 7 * DAY));
        // Friday 11:00: 2 days on, less an hour.
        assertTrue(times.contains(now - 60 * MINUTE + 2 * DAY));
        // now + 45 min falls in the quiet hour from 12:30, so it moves to 13:30.
        assertTrue(times.contains(now + 90 * MINUTE));

        // While pushed, adding does nothing.
        FRPushNotificationCenter.addLocalNotificationSinceTime(60, "ignored");
        FRPushNotificationCenter.active();
        // No service start means the push was skipped.
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedService());

        ShadowAlarmManager.ScheduledAlarm since = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == now + 90 * MINUTE) {
                since = alarm;
            }
        }
        // Fires the alarm by hand: the saved intent carries the notification id.
        Robolectric.buildService(AlarmService.class, shadowOf(since.operation).getSavedIntent())
                .create().startCommand(0, 2);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("since", shadowOf(shown.get(0)).getContentText().toString());
        // The title is the application's label.
        assertEquals("剑刃风暴", shadowOf(shown.get(0)).getContentTitle().toString());

        FRPushNotificationCenter.removeAllNotificationForLua();
        GameHost.runStartedServices();
        // Removal cancels every alarm and every shown notification.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
