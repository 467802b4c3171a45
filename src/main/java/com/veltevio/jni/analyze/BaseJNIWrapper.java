/*
 * Holds one static context for every subclass: subclasses inherit this field and initFromJava
 * rather than getting their own copies, so initializing through any wrapper overwrites the same
 * value.
 */
package com.veltevio.jni.analyze;

import android.content.Context;

public class BaseJNIWrapper {
    protected static Context mContext = null;
    
    public static void initFromJava (Context context) {
        mContext = context;
    }
    
    public static boolean checkContext () {
        return (mContext != null);
    }
}
