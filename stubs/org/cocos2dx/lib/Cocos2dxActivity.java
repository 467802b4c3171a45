/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which no registry serves. The engine and
 * its GL view are not rebuilt: this is a plain Activity whose GL view runs queued events on the
 * main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    private static final Cocos2dxGLSurfaceView sGLView = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getGLView() {
        return sGLView;
    }
}
