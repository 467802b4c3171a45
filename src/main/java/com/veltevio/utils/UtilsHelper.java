package com.veltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class UtilsHelper {
    /** The manifest meta-data that holds the channel id. */
    private static final String META_CHANNEL_ID = "CHANNEL_ID";

    /**
     * Set by initNative, for the static calls that native code and the other helpers make.
     */
    private static Context sContext = null;

    private Activity mActivity;

    public UtilsHelper(Activity activity) {
        mActivity = activity;
    }

    public void initNative() {
        sContext = mActivity;
    }

    /**
     * Deletes the folder and everything under it. A path that is not under external storage is
     * taken under it, as DownloadHelper does with its save path.
     */
    public static void removeDirectory(String path) {
        String extraPath = Environment.getExternalStorageDirectory().toString();
        File dir = path.startsWith(extraPath) ? new File(path) : new File(extraPath, path);
        deleteAll(dir);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static String getAppName() {
        PackageManager pm = sContext.getPackageManager();
        return pm.getApplicationLabel(sContext.getApplicationInfo()).toString();
    }

    /**
     * The channel id from the manifest's meta-data, "" when none is set. aapt stores a numeric
     * value as a number, so it is read as an object.
     */
    public static String getChannelID() {
        try {
            ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(
                    sContext.getPackageName(), PackageManager.GET_META_DATA);
            Object channelID = (info.metaData == null) ? null : info.metaData.get(META_CHANNEL_ID);
            return (channelID == null) ? "" : channelID.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
