/*
 * Java-side hooks for native crash handling. onNativeCrashed logs the signal number and prints a
 * Java stack trace marking where the crash was reported. It then collects the crash logcat through
 * LogcatPhaser; the install and remove hooks only log.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

public class NativeCrashHandler {
    static Context sContext;
    
    public static void initFromJava (Context context) {
        sContext = context;
    }
    
    /**
     * Returns the current process id from android.os.Process.
     */
    public static int getPID () {
        return android.os.Process.myPid();
    }
    
    public static void initExceptionHandler () {
        Log.e("cocos2d-x debug", "[java] initSignalHandler");
    }
    
    public static void removeExceptionHandler () {
        Log.e("cocos2d-x debug", "[java] removeExceptionHandler");
    }
    
    public static void onNativeCrashed (int sig) {
        Log.e("cocos2d-x debug", "[java] onNativeCrashed on signal " + sig);
        RuntimeException exception = new RuntimeException("crashed here (native trace should follow after the Java trace)");
        exception.printStackTrace();
        
        LogcatPhaser.getCrashLogcat();
    }
}
