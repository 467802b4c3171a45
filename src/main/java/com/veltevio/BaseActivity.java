/*
 * Hosts the game's cocos2d-x activity and connects the Java services to it at startup. onCreate
 * installs the crash handlers and clears hot-update files on first install. It then stores the
 * activity in the static sContext and initializes the native helpers, the UI-thread Handler, crash
 * reporting, sharing and the package check, in that order. Static entry points such as
 * showTextInput and getClipBoardStr only post messages to sHandler, so panel and clipboard work
 * runs on the thread that built the handler. Lifecycle callbacks end the analytics sessions on
 * destroy, stop notifications on resume and push them on stop.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bralaro.killprocess.CheckPackageUtil;
import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.veltevio.jni.analyze.ApparkJNIWrapper;
import com.veltevio.jni.analyze.FlurryJNIWrapper;
import com.veltevio.jni.exceptionhandler.LogcatPhaser;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.exceptionhandler.UncaughtExceHandler;
import com.veltevio.jni.notification.FRPushNotificationCenter;
import com.veltevio.jni.social.SociaConfig;
import com.veltevio.jni.social.SocialManager;
import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputJNIListener;
import com.veltevio.view.textinput.TextInputPanel;
import com.veltevio.view.textinput.TextInputWatcher;
import com.tencent.bugly.crashreport.CrashReport;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/** 基类 **/
@SuppressLint("HandlerLeak")
public class BaseActivity extends Cocos2dxActivity implements SociaConfig {
    
    /**
     * Set to this activity in onCreate and null until then, so every static helper that reads it
     * needs onCreate to have run first.
     */
    protected static Context sContext;
    /**
     * The text panel from the latest show request, replaced on each request; null before the first
     * one.
     */
    protected static TextInputPanel mTextInput;
    /**
     * Built in initHandler during onCreate; showTextInput and getClipBoardStr dereference it, so
     * calling either one earlier throws NullPointerException.
     */
    public static Handler sHandler;
    
    protected static final int MSG_SHOW_TEXT_INPUT = 0x01;
    protected static final int MSG_GET_CLIP_BOARD_STR = 0x02;
    // Sent by GetPackages when a blacklisted app is found.
    protected static final int MSG_CHECK_PACKAGE = 110;
    
    private UtilsHelper mUtilsHelper;
    
    public static Context getContext(){
        return sContext;
    }
    
    public static Context getStaticContext(){
        return sContext;
    }
    
    /**
     * 核对老的文件
     * 
     */
    public void checkOldFiles() {
        // 在后台线程清除旧的资源目录
        new Thread() {
            // Runs off the UI thread so deleting a possibly large directory does not stall
            // onCreate; nothing waits for it to finish.
            public void run() {
                //移除RES目录
                UtilsHelper.removeDirectory(Cocos2dxHelper.getSDPath() + "/LieHuoRes");
            }
        }.start();
    }
    
    /**
     * Returns the text of the first clip item, or "" when there is no clip, the clip has no
     * plain-text MIME type, or the item's text is null; it is called from the handler, not
     * directly by getClipBoardStr.
     */
    public static String _getClipBoardStr(){
        ClipboardManager cm = (ClipboardManager)sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String val = "";
        // 当剪贴板有值时，text可能不是null
        if (cm.getPrimaryClipDescription() != null && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            val = item.getText() == null ? "" : item.getText().toString();
        }
        
        return val;
    }
    /**
     * Always returns "" at once; the real clipboard text reaches native code later, when the
     * handler runs MSG_GET_CLIP_BOARD_STR.
     */
    public static String getClipBoardStr(){
        Message message = new Message();
        message.what = MSG_GET_CLIP_BOARD_STR;
        sHandler.sendMessage(message);
        
        return "";
    }
    
    /**
     * Returns 0 when no panel has been shown yet.
     */
    public static int getTextInputReturnType(){
        return (mTextInput != null)? mTextInput.getKeyBoardReturnType(): 0;
    }
    
    private void initHandler () {
        // The no-argument Handler binds to the looper of the thread running onCreate, the UI
        // thread, so every case below runs there whichever thread sent the message.
        sHandler = new Handler () {
            @Override 
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_SHOW_TEXT_INPUT: {
                    TextInputPanel.TextInputAttribute textAtt = (TextInputPanel.TextInputAttribute)msg.obj;
                    // Every show dismisses the previous panel, builds a new one and replaces the
                    // reference.
                    closeTextInput();
                    mTextInput = new TextInputPanel(sContext, textAtt);
                    mTextInput.show();
                    break;
                }
                // The clipboard text is converted to bytes and handed to native code, which
                // replaces the current input text with it.
                case MSG_GET_CLIP_BOARD_STR:{
                    TextInputJNIListener.nativeTextInputReplaceText(TextInputWatcher.convert2Byte(_getClipBoardStr()));
                    break;
                }
                case MSG_CHECK_PACKAGE:{
                    // obj carries a string and arg1 an int, and both are passed on to the dialog
                    // shown over this activity.
                    CheckPackageUtil.dialog(BaseActivity.this, (String)msg.obj, msg.arg1);
                    break;
                }
                }
            }
        };
    }
    
    /**
     * Each wrapper keeps this activity as its context; LogcatPhaser is initialized before its
     * buffer is cleared.
     */
    private void initHelpers () {
        // 初始化JoyAudioLibJNIWrapper
        JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);
        // 初始化ApparkJNIWrapper
        ApparkJNIWrapper.initFromJava(this);
        // 初始化FlurryJNIWrapper
        FlurryJNIWrapper.initFromJava(this);
        // 初始化热更新
        UpdateHelper.initFromJava(this);
        // 初始化logcat截获
        LogcatPhaser.initFromJava(this);
        // 清除logcat缓冲区
        LogcatPhaser.clearLogcat();
        // 初始化本地崩溃截获
        NativeCrashHandler.initFromJava(this);
    }

    /**
     * Does nothing when no panel has been created.
     */
    public static void closeTextInput(){
        if(mTextInput != null){
            mTextInput.dismiss();
        }
    }
    
    /**
     * Packs the arguments and posts them; the panel is built later on the UI thread, so mTextInput
     * does not yet hold the new panel when this returns.
     */
    public static void showTextInput(String defaultStr, String hint, int inputType, boolean autoClear) {
        TextInputPanel.TextInputAttribute textAtt = new TextInputPanel.TextInputAttribute(defaultStr, hint, inputType,autoClear);
        Message message = new Message();
        message.what = MSG_SHOW_TEXT_INPUT;
        message.obj = textAtt;
        sHandler.sendMessage(message);
    }
    
    
    /**
     * Like setTextInputReturnType, this is ignored when no panel exists.
     */
    public static void setTextInputInputType(int type){
        if (mTextInput != null) {
            mTextInput.setKeyBoardInputType(type);
        }       
    }
    
    public static void setTextInputReturnType(int type){
        if (mTextInput != null) {
            mTextInput.setKeyBoardReturnType(type);
        }
    }
    
    public void initShare(){
        SocialManager.shareManager().setActivity(this);  
    }
    
    /**
     * Turns on logcat and NDK crash reporting and titles notifications with the app name, then
     * initializes with the application context.
     */
    public void initCrittercism() {
        CrittercismConfig config = new CrittercismConfig();
        config.setLogcatReportingEnabled(true);
        config.setNdkCrashReportingEnabled(true);
        config.setNotificationTitle(UtilsHelper.getAppName());
        
        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID", config);
    }
    
    @Override
    protected void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);

    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        // Both analytics sessions end before super tears the activity down.
        ApparkJNIWrapper.AppSessionEnd();
        FlurryJNIWrapper.AppSessionEnd();
        super.onDestroy();
    } 
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Coming to the foreground sends a stop request to the notification service; onStop is its
        // counterpart.
        FRPushNotificationCenter.toStopNotification(sContext);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // After the activity stops, native code is asked to push the scheduled notifications.
        FRPushNotificationCenter.switchToBackstage();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Installed first so exceptions in the rest of onCreate are logged; the handler captures
        // the previous default when it is constructed and forwards to it.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceHandler(this));
        //异常捕捉
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        
        // On a fresh install the flag reads false, so the hot-update directory is deleted and true
        // is stored; every later launch reads true and skips the deletion.
        SharedPreferences setting=getSharedPreferences("update", MODE_PRIVATE);
        boolean notFirstInstall=setting.getBoolean("update", false);
        if (notFirstInstall) {
            
        }else {
            //如果是第一次安装，清理掉SD卡上的热更MOD包
            Log.d("TAG", "install delete file");
            //移除热更MOD目录
            UpdateHelper.removeMODS(Cocos2dxHelper.getSDPath() + "/quhai_hdjy");
            SharedPreferences.Editor edit=setting.edit();
            edit.putBoolean("update", true);
            // commit writes synchronously, so the flag is saved before startup continues.
            edit.commit();
        }
        
        // Set before the helpers and the handler are created, so anything they start sees a
        // non-null static context.
        sContext = this;
        mUtilsHelper = new UtilsHelper(this);
        mUtilsHelper.initNative();
        
        initHelpers();
        initHandler();
        initCrittercism();
        initShare();
        // Must follow initHandler, since it receives sHandler and would otherwise get null.
        CheckPackageUtil.checkPackage(this, sHandler);
        
        checkOldFiles();
    }
}
