/*
 * Maps a platform to its manager. kSinaWeibo returns the FaceBookManager singleton. Any other
 * platform returns whatever the static field last held, which is null if it was never set.
 */
package com.veltevio.jni.social;

import android.content.Context;

public class SociaManagerFactory {

	private static SociaManagerBase sociaManagerBase = null;

	public static SociaManagerBase createByPlatform(
			SociaConfig.SocialPlatform sociaType, Context context) {

		switch (sociaType) {
		case kSinaWeibo:
			sociaManagerBase = FaceBookManager.shareSinaWeiboManager(context);
			break;

		default:
			break;
		}

		return sociaManagerBase;
	}

}
