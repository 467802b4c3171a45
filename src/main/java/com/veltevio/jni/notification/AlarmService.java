/*
 * Runs as a started service that does one job per command and then stops itself. A command with a
 * notification id shows that notification; a command with an action ordinal either schedules an
 * alarm for each stored notification or cancels them all. Notification data comes from the
 * NotificationInfoUtil singleton, which keeps it in shared preferences, so scheduling and display
 * can happen in separate service starts. Each alarm is a PendingIntent back to this service whose
 * request code is the notification id, so pushing and cancelling build matching intents.
 */
package com.veltevio.jni.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Schedules the stored notifications (kPushNotification), cancels them (kStopNotification), and
 * shows one when its alarm goes off.
 */
public class AlarmService extends Service implements NotificationConfig {
    /**
     * Holds a NotificationActionType ordinal. The -1 default matches no action, so an intent
     * without it does nothing.
     */
    private static final String EXTRA_ACTION = "notification_action";
    /** Set on the alarms' intents: the id of the notification to show. */
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationInfoUtil info = NotificationInfoUtil.shareNotificationInfoUtil(this);
        // The id check comes first. An intent with an id is an alarm going off and is shown
        // whatever else it carries; only intents without an id are read as actions.
        if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            showNotification(info, intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
        } else if (intent != null) {
            int action = intent.getIntExtra(EXTRA_ACTION, -1);
            if (action == NotificationActionType.kPushNotification.ordinal()) {
                pushNotifications(info);
            } else if (action == NotificationActionType.kStopNotification.ordinal()) {
                stopNotifications(info);
            }
        }
        // Each command finishes synchronously, so the service stops after this start.
        // START_NOT_STICKY keeps the system from recreating it with a null intent once it is
        // killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private PendingIntent alarmIntent(int id) {
        Intent intent = new Intent(this, AlarmService.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        // Using the id as request code gives one PendingIntent per notification.
        // FLAG_UPDATE_CURRENT refreshes its extras, and cancel matches on the same component and
        // request code.
        return PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * needRemove marks the daily notification: its alarm repeats every day until it is removed by
     * kStopNotification. The others go off once.
     */
    private void pushNotifications(NotificationInfoUtil info) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Ids run from 0 to sum - 1. Ids without a stored message are skipped.
        for (int id = 0; id < info.getNotificationInfoSum(); id++) {
            if (!info.hasNotificationInfo(id)) {
                continue;
            }
            long time = info.getNotificationTime(id);
            if (info.getNeedRemove(id)) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, alarmIntent(id));
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(id));
            }
        }
        // The flag is set after the loop, even when no id had data.
        info.setNotifyFlag(true);
    }

    private void stopNotifications(NotificationInfoUtil info) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Every id below the sum is cancelled, whether or not it had data.
        for (int id = 0; id < info.getNotificationInfoSum(); id++) {
            am.cancel(alarmIntent(id));
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Clearing comes last because the loop above needs the sum, and clear erases the sum along
        // with the flag.
        info.clear();
    }

    private void showNotification(NotificationInfoUtil info, int id) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The request code is the notification id, so each notification gets its own launch
        // intent. setAutoCancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(info.getNotificationMessage(id))
                .setContentIntent(PendingIntent.getActivity(this, id, launch, 0))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
