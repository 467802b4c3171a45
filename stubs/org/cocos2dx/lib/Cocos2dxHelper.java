/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the folders it names on external storage.
 */
package org.cocos2dx.lib;

import android.os.Environment;

public class Cocos2dxHelper {
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Ends with a slash, so a file name can be appended. */
    public static String getAbsolutePathOnExternalStorage() {
        return getSDPath() + "/";
    }
}
