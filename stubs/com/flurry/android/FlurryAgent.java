/*
 * Stand-in for the Flurry analytics agent: the served versions lack onStartSession(Context,
 * String). The analytics service is not rebuilt: what would be sent is written to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sApiKey;

    public static void onStartSession(Context context, String apiKey) {
        sApiKey = apiKey;
        Log.i(TAG, "session start " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end " + sApiKey);
        sApiKey = null;
    }

    public static void logEvent(String event, Map<String, String> params) {
        if (sApiKey != null) {
            Log.i(TAG, "event " + event + " " + params);
        }
    }
}
