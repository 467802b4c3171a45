/*
 * Schedules local notifications requested by the game and drives the alarm service that shows or
 * stops them. The add methods turn times into trigger milliseconds and store each one with a fresh
 * id in NotificationInfoUtil. active records the count and asks the service to push, while
 * toStopNotification tells it to stop. The adds, the invalid-window setter, the push and active
 * all do nothing while getNotifyFlag is true, but stopping is not gated. All state is static and
 * shared across calls.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.Intent;

import com.veltevio.BaseActivity;
import com.veltevio.jni.usersystem.UserSystemBase;

public class FRPushNotificationCenter implements NotificationConfig{

    /**
     * Trigger time of the most recently stored notification, overwritten by each add.
     */
    protected static long triggerMilliSecond = 0;
    /**
     * Starts at -1, so the first notification gets id 0; after n adds it equals n-1.
     */
    protected static int notificationId = -1;

    /**
     * Read once when the class loads, so it stays null if that happens before
     * BaseActivity.onCreate sets its context.
     */
    private static Context sContext = BaseActivity.getStaticContext();
    /**
     * The window passed to getPlantTriggerTime for delayed notifications; null and 0 until
     * setInvalidNotificationTimeInterval is called.
     */
    private static String invalidStartTime;
    private static int invalidLength;
    

    /**
     * Also built at class load from the captured context.
     */
    private static NotificationInfoUtil notificationInfoUtil = NotificationInfoUtil.shareNotificationInfoUtil(sContext);
    
    /**
     * A null or empty weekDays gives one daily notification with needRemove true. Otherwise one
     * notification is made per comma-separated entry, each with its own id and needRemove false.
     * For example, "1,3,5" gives three. Entries are not trimmed.
     */
    public static void addLocalNotificationAtNextTime(String triggerTime, String notificationMessage,String weekDays) {
        
        boolean needRemove = false;
        
        UserSystemBase.LogD("addLocalNotificationAtNextTime   the  weekDays  is " + weekDays);
        if (weekDays == null || weekDays.equals("")) {
            needRemove = true;
        } 
        
        if (!notificationInfoUtil.getNotifyFlag()) {
            
            UserSystemBase.LogD("addLocalNotificationAtNextTime   the  time  is " + triggerTime);
            UserSystemBase.LogD("==addLocalNotificationAtNextTime==");
            
            if (needRemove) {
                
                // Daily case: one id and a trigger computed with the day interval.
                notificationId +=1;
                triggerMilliSecond = TimeUtil.time2milliSecond(triggerTime, NotificationConfig.IntervalTriggerType.kIntervalDay);
                notificationInfoUtil.setNotificationInfo(notificationId, notificationMessage, triggerMilliSecond, needRemove);
                
            }else
            {
                String []  array = weekDays.split(",");
                UserSystemBase.LogD("weedDay length-->" + array.length);
                for (String c : array) {
                    
                    UserSystemBase.LogD("weedDay-->" + c);
                    
                    // triggerMilliSecond ends up holding the time of the last weekday entry.
                    notificationId +=1;
                    triggerMilliSecond = TimeUtil.weekDayToMilliSecond(triggerTime, c);
                    notificationInfoUtil.setNotificationInfo(notificationId, notificationMessage, triggerMilliSecond, needRemove);
                }
            }
        }
    }
    
    /**
     * Only stores the window, so it affects later addLocalNotificationSinceTime calls, not
     * notifications already stored.
     */
    public static void setInvalidNotificationTimeInterval (String startTime, int length) {
        if (!notificationInfoUtil.getNotifyFlag()) {
            
            UserSystemBase.LogD("==setInvalidNotificationTimeInterval==");
            
            invalidStartTime = startTime;
            invalidLength = length;
           
        }
        
    }
    
    public static void addLocalNotificationSinceTime(int seconds, String notificationMessage) {
        if (!notificationInfoUtil.getNotifyFlag()) {
            
            UserSystemBase.LogD("==addLocalNotificationSinceTime==");
            
            long currentTime = System.currentTimeMillis();
            // The 1000L makes the multiplication long: 3,000,000 seconds times 1000 is
            // 3,000,000,000, which would overflow an int.
            long shouldNotify = currentTime + seconds * 1000L;
            
            UserSystemBase.LogD(" xianyuan should notifiy in " + TimeUtil.millisecond2TimeString(shouldNotify));
            // The raw time is adjusted against the invalid window, so the stored trigger may
            // differ from now plus seconds.
            triggerMilliSecond = TimeUtil.getPlantTriggerTime(shouldNotify, invalidStartTime, invalidLength);
            
            notificationId +=1;
            // Delayed notifications are always stored with needRemove false.
            notificationInfoUtil.setNotificationInfo(notificationId, notificationMessage, triggerMilliSecond, false);
        }
    }

    /**
     * Uses the same stop path as onResume, with BaseActivity's context when the one captured at
     * class load is null.
     */
    public static void removeAllNotificationForLua() {
        
        UserSystemBase.LogD("==removeAllNotificationForLua==");
        
        toStopNotification(sContext != null ? sContext : BaseActivity.getStaticContext());
    }


    // activity回到后台时，调用native层推送通知
    public static void switchToBackstage(){
        // Called from BaseActivity.onStop; the pushing itself happens in native code.
        nativePushNotification();
    }
    

    /**
     * Starts AlarmService with the push action's enum ordinal in the notification_action extra.
     */
    public static void toPushNotification(Context context){
        if (!notificationInfoUtil.getNotifyFlag()) {
            UserSystemBase.LogD("==toPushNotification  ==");
            Intent intent = new Intent(context,AlarmService.class);
            intent.putExtra("notification_action", NotificationActionType.kPushNotification.ordinal());
            context.startService(intent);
        }

    }


    /**
     * Unlike the push path, this runs even when getNotifyFlag is true.
     */
    public static void toStopNotification(Context context){
        UserSystemBase.LogD("==toStopNotification==");
        Intent intent = new Intent(context,AlarmService.class);
        intent.putExtra("notification_action", NotificationActionType.kStopNotification.ordinal());
        context.startService(intent);
    }


    /**
     * Skipped when the context captured at class load is null; otherwise stores the number of ids
     * issued (ids 0 to 2 give 3) and then starts the push.
     */
    public static void active()
    {
        if (!notificationInfoUtil.getNotifyFlag() && sContext != null)
        {
            UserSystemBase.LogD("==active==");
            notificationInfoUtil.setNotificationInfoSum(notificationId + 1);
            toPushNotification(sContext);
        }

    }
    
    /**
     * Implemented in native code.
     */
    public static native void nativePushNotification();
}
