/*
 * Base class for channel user-system integrations. It keeps configuration in static fields (debug
 * flag, CP, app, key and server values) that static getters return, keeps the activity, product
 * and pay type per instance, and supplies default methods that subclasses may override. Subclasses
 * must provide SDK setup, user-center, pay-type, purchase and logout behaviour. The static fields
 * are shared by every instance, so turning on debug mode through one object changes logging for
 * all of them. setActivity must be called before login, because the login toast uses that
 * activity.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;

import org.json.JSONException;

public abstract class UserSystemBase implements UserSystemInterface, UserSystemConfig {

    protected static boolean isDebugMode   = false;
    protected static String mCPID          = "";
    protected static String mAppID         = "";
    protected static String mAppKey        = "";
    protected static String mServerID      = "";
    protected static String mServerName    = "";

    protected Activity mActivity           = null;
    protected ProductInfo mProductInfo = null;
    protected UserSystemPayType mPayType = UserSystemPayType.kPayTypeDefault;

    /**
     * LogD writes only when debug mode is on, and it writes at warning level under the debug tag;
     * LogE always writes.
     */
    public static void LogD(String message) {
        if(isDebugMode) {
            Log.w(LOGD_TAG, message);
        }
    }

    public static void LogE(String message) {
        Log.e(LOGE_TAG, message);
    }

    public static String getCPID() {
        return mCPID;
    }

    public static String getAppID() {
        return mAppID;
    }

    public static String getAppServerID() {
        return mServerID;
    }

    public static String getServerName() {
        return mServerName;
    }

    public static String getAppKey() {
        return mAppKey;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void notifyLoginInfo(RoleInfo roleInfo) {

    }

    @Override
    public void setDebugMode(boolean isDebug) {
        isDebugMode = isDebug;
    }

    @Override
    public void update(String address) {
        UpdateHelper.downloadAndInstallApk(address);
    }

    /**
     * The base login only shows a toast when no network is available and returns either way, so an
     * override that calls it must make its own check if it should stop.
     */
    @Override
    public void login() {
        if (!UtilsHelper.isNetworkAvailable()) {
            Toast.makeText(mActivity, "登陆失败!请检查网络设置!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getAgentCode() {
        return "";
    }

    @Override
    public String getChannelId() {
        return "";
    }
    public abstract void initSDK(String customParams) throws JSONException;

    public abstract boolean hasUserCenter();

    public abstract void openUserCenter();

    public abstract UserSystemPayType[] getSupportPayType();

    public abstract void purchase(ProductInfo productInfo, UserSystemPayType defaultPayType);

    public abstract void logout();
}
