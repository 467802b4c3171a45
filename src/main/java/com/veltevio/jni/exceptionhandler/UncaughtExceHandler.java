/*
 * Logs the thread id and stack trace of any uncaught exception, then passes it to the default
 * handler that existed when this object was built. BaseActivity constructs it just before
 * installing it, so it chains to the previous default.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

public class UncaughtExceHandler implements Thread.UncaughtExceptionHandler {

    Context mContext;
    // The handler in place before this one: it reports the crash and ends the process.
    Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public UncaughtExceHandler(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("cocos2d-x debug", "ERROR in thread " + thread.getId());
        Log.e("cocos2d-x debug", "ERROR statck:" + Log.getStackTraceString(e));
        e.printStackTrace();
        // When there was no earlier handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }
}
