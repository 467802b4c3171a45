/*
 * Stand-in for the Cocos2d-x engine's GL view. There is no GL thread here: queued events run later
 * on the main looper.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void queueEvent(Runnable event) {
        mHandler.post(event);
    }
}
