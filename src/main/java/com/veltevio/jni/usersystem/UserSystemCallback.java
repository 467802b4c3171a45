/*
 * Carries Java results back to native code. nativeCallback takes an interface kind, a status and a
 * message, queues a task on the Cocos2d-x GL thread, and there calls the matching native method
 * with the status's ordinal. The singleton is created the first time getInstance is called. Kinds
 * with no case in the switch (HasUserCenter, Update, GetPayType, Notify) reach default and are
 * dropped without any log. Exceptions thrown while the task runs are printed and then swallowed on
 * the GL thread.
 */
package com.veltevio.jni.usersystem;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UserSystemCallback {
	private static UserSystemCallback sInstance = null;
	public static UserSystemCallback getInstance() {
		if(sInstance == null)
			sInstance = new UserSystemCallback();
		
		return sInstance;
	}
	
	private native void nativeExtraCallback(int statusCode, final String msg);
	
	private native void nativeInitCallback(int statusCode, final String msg);
	
	private native void nativeLoginCallback(int statusCode, final String msg);
	
	private native void nativeLogoutCallback(int statusCode, final String msg);
	
	private native void nativeOpenUserCenterCallback(int statusCode, final String msg);
	
	private native void nativePurchaseCallback(int statusCode, final String msg);
	
	private native void nativeJoyStickCallback(int statusCode, final String msg);

	
	public void nativeCallback(final UserSystemConfig.UserSystemNativeInterface interFace, 
			final UserSystemConfig.UserSystemStatusCode status, final String msg) {
        
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
        
            @Override
            public void run() {
                try {
					// Native code receives the ordinal, not the name, so the order of the
					// UserSystemStatusCode constants is part of the contract: success is 0, fail
					// 1, cancel 2, not-initialized 3.
					int statusCode = status.ordinal();
					
					// 执行对应的 native 函数
					switch (interFace) {
					
					case kUserSystemNativeInit:
						getInstance().nativeInitCallback(statusCode, msg);
						break;
						
					case kUserSystemNativeLogin:
						getInstance().nativeLoginCallback(statusCode, msg);
						break;
						
					case kUserSystemNativeLogout:
						getInstance().nativeLogoutCallback(statusCode, msg);
						break;
					
					case kUserSystemNativeOpenUserCenter:
						getInstance().nativeOpenUserCenterCallback(statusCode, msg);
						break;

					case kUserSystemNativePurchase:
						getInstance().nativePurchaseCallback(statusCode, msg);
						break;
						
					case kUserSystemNativeJoyStick:
						getInstance().nativeJoyStickCallback(statusCode, msg);
						break;
					
					default:
						break;
					}
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
    }

	
}
