package com.veltevio.jni.notification;

public interface NotificationConfig {
    /** How often a notification given by clock time comes back. */
    public enum IntervalTriggerType {
        kIntervalDay,
    }

    /**
     * Sent to AlarmService as ordinals in the "notification_action" extra: keep the order.
     */
    public enum NotificationActionType {
        kPushNotification,
        kStopNotification,
    }
}
