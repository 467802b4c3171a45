/*
 * Wraps android.util.Log behind the constant isDebug. Because that constant is false, every method
 * here drops its message, and setting it to true enables all of them. The one-argument forms use
 * the tag package_, and the two-argument forms append _package to the caller's tag.
 */
package com.bralaro.killprocess;

import android.util.Log;

public class LOG {
    private static final boolean isDebug = false;
    public static void i(String msg) {
        if (isDebug)
            Log.i("package_", msg);
    }
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag + "_package", msg);
    }
    public static void e(String msg) {
        if (isDebug)
            Log.e("package_", msg);
    }
    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag + "_package", msg);
    }
    public static void d(String msg) {
        if (isDebug)
            Log.d("package_", msg);
    }
    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag + "_package", msg);
    }
    public static void w(String msg) {
        if (isDebug)
            Log.w("package_", msg);
    }
    public static void w(String tag, String msg) {
        if (isDebug)
            Log.w(tag + "_package", msg);
    }
    public static void v(String msg) {
        if (isDebug)
            Log.v("package_", msg);
    }
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag + "_package", msg);
    }
}
