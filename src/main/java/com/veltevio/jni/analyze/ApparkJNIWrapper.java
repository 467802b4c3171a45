/*
 * Forwards analytics session and payment events to PBInstance. AppSessionStart first builds app
 * info from the shared context (cast to Activity), the channel id and the given key, and starts
 * the session only if that context is set. The other methods call PBInstance directly without
 * checking the context.
 */
package com.veltevio.jni.analyze;

import android.app.Activity;
import android.util.Log;

import com.veltevio.utils.UtilsHelper;

import org.cocos2dx.PBAppInfo;
import org.cocos2dx.PBInstance;
import org.cocos2dx.PBPaymentInfo;

public class ApparkJNIWrapper extends BaseJNIWrapper{
    final static String TAG = "ApparkJNIWrapper";
    
    /**
     * Returns false and logs an error when no context has been stored; a stored context that is
     * not an Activity makes the cast throw ClassCastException.
     */
    protected static boolean initialized(String appKey) {
        boolean success = true;
        if (checkContext()) {
            PBAppInfo appInfo = new PBAppInfo((Activity)mContext, appKey, UtilsHelper.getChannelID());
            PBInstance.initialized(appInfo);
        }else{
            Log.e(TAG, "invaild context in ApparkJNIWrapper::initialized");
            success = false;
        }
        
        return success;
    }
    
    public static void setIsLogEnabled(boolean isEnabled) {
        PBInstance.setIsLogEnabled(isEnabled);
    }
    
    public static void setIsDataStatEnabled(boolean isEnabled) {
        PBInstance.setIsDataStatEnabled(isEnabled);
    }
    
    public static void AppSessionStart(String appKey) {
        if (initialized(appKey)) {
            PBInstance.AppSessionStart();
        }
    }
    
    public static void AppSessionEnd() {
        PBInstance.AppSessionEnd();
    }
    
    public static void preparePay(String productID, String productName, float productPrice,
            int productCount) {
        PBPaymentInfo payment = new PBPaymentInfo(productID, productName, productPrice, productCount);
        PBInstance.preparePay(payment);
    }
    
    /**
     * Builds the same payment info as preparePay and adds the exchange id of the completed
     * purchase.
     */
    public static void confirmPay(String productID, String productName, float productPrice,
            int productCount, String exchangeID) {
        PBPaymentInfo payment = new PBPaymentInfo(productID, productName, productPrice, productCount);
        PBInstance.confirmPay(payment, exchangeID);
    }
    
    public static String getCheckVersionUrl () {
        return PBInstance.getCheckVersionUrl();
    }
}
