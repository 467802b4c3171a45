package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    Context mContext;
    // The handler in place before this one: it reports the crash and ends the process.
    Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public Cocos2dxUncaughtExceptionHandler(Context app) {
        mContext = app;
    }

    /**
     * Logs, then hands the exception on to the handler that was in place before.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("cocos2d-x debug", "ERROR in thread " + thread.getId());
        Log.e("cocos2d-x debug", "ERROR statck:" + Log.getStackTraceString(ex));
        ex.printStackTrace();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

}
