/*
 * Stand-in for the game's audio library wrapper, which no registry serves. Sound is played by the
 * game's native side, which is not here; this only keeps the activity it is given.
 */
package joy.audio;

import android.app.Activity;

public class JoyAudioLibJNIWrapper {
    private static JoyAudioLibJNIWrapper sInstance;
    private Activity mActivity;

    public static JoyAudioLibJNIWrapper sharedInstance() {
        if (sInstance == null) {
            sInstance = new JoyAudioLibJNIWrapper();
        }
        return sInstance;
    }

    public void initFromJava(Activity activity) {
        mActivity = activity;
    }
}
