package com.veltevio.jni.social;

import android.app.Activity;

/**
 * Hands the game's share and invite messages to the manager of their platform.
 */
public class SocialManager {
    private static SocialManager sManager = null;

    private Activity mActivity = null;

    public static SocialManager shareManager() {
        if (sManager == null) {
            sManager = new SocialManager();
        }
        return sManager;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called from native code; platform is a SociaConfig.SocialPlatform ordinal.
     */
    public static void share(String msg, String type, int platform) {
        SociaConfig.SocialPlatform socialPlatform = SociaConfig.SocialPlatform.values()[platform];
        SociaManagerFactory.createByPlatform(socialPlatform, shareManager().mActivity)
                .send(msg, type, socialPlatform);
    }
}
