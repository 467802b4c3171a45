package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the device log of this run: it is emptied when the game starts, and saved to a crash log
 * on external storage after a native crash.
 */
public class LogcatPhaser {
    private static final String TAG = "LogcatPhaser";
    static Context sContext;

    public static void initFromJava(Context context) {
        sContext = context;
    }

    public static void clearLogcat() {
        try {
            Runtime.getRuntime().exec(new String[] {"logcat", "-c"}).waitFor();
        } catch (Exception e) {
            Log.e(TAG, "clear logcat failed: " + e);
        }
    }

    /** Saves the device log to <external storage>/<package>/crash_logcat.txt. */
    public static void getCrashLogcat() {
        File crashLog = new File(Environment.getExternalStorageDirectory(),
                sContext.getPackageName() + "/crash_logcat.txt");
        crashLog.getParentFile().mkdirs();
        try {
            Process logcat = Runtime.getRuntime().exec(new String[] {"logcat", "-d"});
            try (InputStream in = logcat.getInputStream();
                    OutputStream out = new FileOutputStream(crashLog)) {
                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                }
            }
            logcat.waitFor();
        } catch (Exception e) {
            Log.e(TAG, "save crash logcat failed: " + e);
        }
    }
}
