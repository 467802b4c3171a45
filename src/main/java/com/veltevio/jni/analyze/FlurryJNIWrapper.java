/*
 * Wraps Flurry sessions and events using the context shared through BaseJNIWrapper.
 * AppSessionStart opens a session and records the channel id, and logEvent attaches that id to
 * each event. Events are dropped until the id is set, so AppSessionStart must come first.
 */
package com.veltevio.jni.analyze;

import android.util.Log;

import com.veltevio.utils.UtilsHelper;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryJNIWrapper extends BaseJNIWrapper {
    final static String TAG = "FlurryJNIWrapper";
    
    /**
     * Empty until initialized succeeds; logEvent treats an empty value as unset, so an empty
     * channel id from UtilsHelper also blocks every event.
     */
    private static String sChannelID = "";
    
    protected static boolean initialized(String appKey) {
        boolean success = true;
        if (checkContext()) {
            FlurryAgent.onStartSession(mContext, appKey);
            sChannelID = UtilsHelper.getChannelID();
        }else{
            Log.e(TAG, "invaild context in FlurryJNIWrapper::initialized");
            success = false;
        }
        
        return success;
    }
    
    /**
     * The success flag is ignored; a failed start only logs an error.
     */
    public static void AppSessionStart(String appKey) {
        initialized(appKey);
    }
    
    public static void AppSessionEnd() {
        FlurryAgent.onEndSession(mContext);
    }
    
    public static void logEvent(String event) {
        if (!sChannelID.equals("")) {
            // 附加渠道ID
            Map<String, String> eventParams = new HashMap<String, String>();

            eventParams.put("ChannelID", sChannelID);
            
            FlurryAgent.logEvent(event, eventParams);
        }else {
            Log.e(TAG, "FlurryAgent log failed! Set channel id first!!");
        }
    }
}
