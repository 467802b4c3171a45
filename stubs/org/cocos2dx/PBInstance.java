/*
 * Stand-in for the Appark analytics SDK, which no registry serves. The analytics service is not
 * rebuilt: what would be sent is written to the log instead.
 */
package org.cocos2dx;

import android.util.Log;

public class PBInstance {
    private static final String TAG = "PBInstance";
    private static PBAppInfo sAppInfo;
    private static boolean sLogEnabled;
    private static boolean sDataStatEnabled = true;

    public static void initialized(PBAppInfo appInfo) {
        sAppInfo = appInfo;
    }

    public static void setIsLogEnabled(boolean isEnabled) {
        sLogEnabled = isEnabled;
    }

    public static void setIsDataStatEnabled(boolean isEnabled) {
        sDataStatEnabled = isEnabled;
    }

    public static void AppSessionStart() {
        send("session start");
    }

    public static void AppSessionEnd() {
        send("session end");
    }

    public static void preparePay(PBPaymentInfo payment) {
        send("prepare pay " + payment.productID + " x" + payment.productCount);
    }

    public static void confirmPay(PBPaymentInfo payment, String exchangeID) {
        send("confirm pay " + payment.productID + " x" + payment.productCount + " " + exchangeID);
    }

    /** The version service is not here, so there is no URL to give. */
    public static String getCheckVersionUrl() {
        return "";
    }

    private static void send(String what) {
        if (sDataStatEnabled && sAppInfo != null) {
            Log.i(TAG, what + " (app " + sAppInfo.appKey + ", channel " + sAppInfo.channelId + ")");
        } else if (sLogEnabled) {
            Log.d(TAG, "not sent: " + what);
        }
    }
}
