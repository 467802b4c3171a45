package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    Context mContext;

    public Cocos2dxUncaughtExceptionHandler(Context app) {
        mContext = app;
    }

    /**
     * Only logs; no earlier handler is called, and the thread still ends once this returns.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("cocos2d-x debug", "ERROR in thread " + thread.getId());
        Log.e("cocos2d-x debug", "ERROR statck:" + thread.getStackTrace());
        ex.printStackTrace();
    }

}
