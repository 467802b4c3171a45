/*
 * Stand-in for the Crittercism crash reporter: the served versions throw on a placeholder app id.
 * The reporting service is not rebuilt; initialize only logs its settings.
 */
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
    public static void initialize(Context context, String appId, CrittercismConfig config) {
        Log.i("Crittercism", "initialize " + appId + " \"" + config.notificationTitle + "\" logcat="
                + config.logcatReportingEnabled + " ndk=" + config.ndkCrashReportingEnabled);
    }
}
