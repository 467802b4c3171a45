/*
 * Stand-in for the Crittercism crash reporter's settings: the served versions lack
 * setNotificationTitle.
 */
package com.crittercism.app;

public class CrittercismConfig {
    boolean logcatReportingEnabled;
    boolean ndkCrashReportingEnabled;
    String notificationTitle;

    public void setLogcatReportingEnabled(boolean enabled) {
        logcatReportingEnabled = enabled;
    }

    public void setNdkCrashReportingEnabled(boolean enabled) {
        ndkCrashReportingEnabled = enabled;
    }

    public void setNotificationTitle(String title) {
        notificationTitle = title;
    }
}
