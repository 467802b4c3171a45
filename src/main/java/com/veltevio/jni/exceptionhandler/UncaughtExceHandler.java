package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

public class UncaughtExceHandler implements Thread.UncaughtExceptionHandler {

    Context mContext;

    public UncaughtExceHandler(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("cocos2d-x debug", "ERROR in thread " + thread.getId());
        Log.e("cocos2d-x debug", "ERROR statck:" + thread.getStackTrace()); 
        e.printStackTrace();
    }
}
