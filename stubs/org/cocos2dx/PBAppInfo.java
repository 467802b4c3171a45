/*
 * Stand-in for the Appark analytics SDK's app info, which no registry serves.
 */
package org.cocos2dx;

import android.app.Activity;

public class PBAppInfo {
    public final Activity activity;
    public final String appKey;
    public final String channelId;

    public PBAppInfo(Activity activity, String appKey, String channelId) {
        this.activity = activity;
        this.appKey = appKey;
        this.channelId = channelId;
    }
}
