/*
 * Stores each notification as three preference entries keyed by its id (message_, time_, remove_),
 * plus a count of ids and a pushed flag, all in one private preferences file. One shared instance
 * serves every caller. Each accessor reads the preferences again, so a value one caller writes is
 * seen by the next. The message entry alone decides whether an id exists. commit writes
 * synchronously, so an AlarmService started afterwards reads the saved values.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltevio.BaseActivity;

/**
 * The notifications to push, kept in shared preferences so that AlarmService reads them.
 */
public class NotificationInfoUtil {
    private static final String PREFS_NAME = "notification_info";
    private static final String KEY_SUM = "sum";
    private static final String KEY_FLAG = "notify_flag";

    private static NotificationInfoUtil sInstance = null;
    private final Context mContext;

    private NotificationInfoUtil(Context context) {
        // The first caller's context decides for the whole process. A null context leaves mContext
        // null and defers to BaseActivity.
        mContext = (context == null) ? null : context.getApplicationContext();
    }

    /**
     * FRPushNotificationCenter passes a null context when it loads before BaseActivity sets one;
     * the game's context is used then.
     */
    private SharedPreferences prefs() {
        Context context = (mContext != null) ? mContext : BaseActivity.getStaticContext();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two first calls from creating two instances. A later call's context is
     * ignored.
     */
    public static synchronized NotificationInfoUtil shareNotificationInfoUtil(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationInfoUtil(context);
        }
        return sInstance;
    }

    public void setNotificationInfo(int id, String message, long triggerMilliSecond, boolean needRemove) {
        // All three entries go in one commit, so a reader never sees a message without its time.
        prefs().edit()
                .putString("message_" + id, message)
                .putLong("time_" + id, triggerMilliSecond)
                .putBoolean("remove_" + id, needRemove)
                .commit();
    }

    public boolean hasNotificationInfo(int id) {
        // Only the message key is checked, so an id with a time but no message counts as absent.
        return prefs().contains("message_" + id);
    }

    public String getNotificationMessage(int id) {
        return prefs().getString("message_" + id, "");
    }

    public long getNotificationTime(int id) {
        // Epoch milliseconds for the alarm; 0 when unset.
        return prefs().getLong("time_" + id, 0);
    }

    public boolean getNeedRemove(int id) {
        return prefs().getBoolean("remove_" + id, false);
    }

    /**
     * The sum bounds AlarmService's id loops, so it must be greater than the largest stored id.
     */
    public void setNotificationInfoSum(int sum) {
        prefs().edit().putInt(KEY_SUM, sum).commit();
    }

    public int getNotificationInfoSum() {
        return prefs().getInt(KEY_SUM, 0);
    }

    /** True while pushed notifications are scheduled. */
    public boolean getNotifyFlag() {
        return prefs().getBoolean(KEY_FLAG, false);
    }

    public void setNotifyFlag(boolean flag) {
        prefs().edit().putBoolean(KEY_FLAG, flag).commit();
    }

    /** Forgets every notification, the sum and the flag. */
    public void clear() {
        // Erases the whole preferences file, so later loops over the sum see no ids.
        prefs().edit().clear().commit();
    }
}
