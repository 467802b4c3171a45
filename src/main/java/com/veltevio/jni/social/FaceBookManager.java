/*
 * Takes one delimited message, splits it into an action, a share kind and a payload, and routes it
 * to an invitation, text-share or photo-share handler, each of which logs its arguments. The
 * static accessor creates a single instance the first time it is called and stores the Context
 * from that call; later calls return the same instance and keep the first context. send needs
 * exactly three parts separated by "&act", then splits the payload again on "&tit". A photo share
 * ignores the payload and uses send's separate type argument as the picture path.
 */
package com.veltevio.jni.social;

import android.content.Context;
import android.util.Log;

public class FaceBookManager extends SociaManagerBase implements
		SociaConfig {

	/**
	 * Both separators go to String.split, which reads them as regular expressions; they hold only
	 * literal characters, so they match exactly as written.
	 */
	private static String ACTION_SPLIT_SIGN = "&act";
	private static String TITLE_CONTENT_SPLIT_SIGN = "&tit";

	// 分享
	static private String ACTION_TYPE_SHARE = "fen";
	// 邀请、招募
	static private String ACTION_TYPE_INVITATION = "yao";

	// 分享纯文字
	static private String SHARE_TYPE_TEXT = "wen";
	// 分享图片
	static private String SHARE_TYPE_TU = "tu";

	private static FaceBookManager sManager = null;

	private static Context mContext = null;

	public static FaceBookManager shareSinaWeiboManager(Context context) {
		if (sManager == null) {
			sManager = new FaceBookManager();
			mContext = context;
		}
		return sManager;
	}

	@Override
	public void send(String msg, String type,
			SociaConfig.SocialPlatform platform) {
		Log.d("TAG", msg);
		String[] actions = msg.split(ACTION_SPLIT_SIGN);
		String actionType;
		String shareType;
		String content;

		if (actions.length != 3) {
			Log.d("TAG", "exception1");
			return;
		} else {
			actionType = actions[0];
			shareType = actions[1];
			content = actions[2];
		}
		if (ACTION_TYPE_INVITATION.equals(actionType)) {
			// 邀请
			Log.d("TAG", "11111");

			String[] inviteMessage = content.split(TITLE_CONTENT_SPLIT_SIGN);
			Log.d("TAG", "length:" + inviteMessage.length);
			if (inviteMessage.length != 2) {
				Log.d("TAG", "exception2");
				return;
			}
			invitation(inviteMessage[0], inviteMessage[1]);
		} else if (ACTION_TYPE_SHARE.equals(actionType)) {
			// 分享
			if (SHARE_TYPE_TEXT.equals(shareType)) {
				// 分享文字

				String[] shareMessage = content
						.split(TITLE_CONTENT_SPLIT_SIGN);

				// A text share needs four parts in order: title, description, link and image URL.
				// Any other count returns with nothing logged, unlike the two rejections above.
				if (shareMessage.length != 4) {
					return;
				}
				shareText(shareMessage[0], shareMessage[1], shareMessage[2],
						shareMessage[3]);

			} else if (SHARE_TYPE_TU.equals(shareType)) {
				// 分享图片
				sharePhoto(type);
			}
		}
	}

	private void shareText(String title, String des, String link, String imageURl) {
		Log.d("TAG", "title:" + title);
		Log.d("TAG", "des:" + des);
		Log.d("TAG", "link:" + link);
		Log.d("TAG", "imageURl:" + imageURl);
	}

	private void sharePhoto(String picPath) {
		Log.d("TAG", "picPath:" + picPath);
	}

	@Override
	public void deauthorize() {

	}

	private void invitation(String appLinkUrl, String previewImageUrl) {
		Log.d("TAG", "appLinkUrl:" + appLinkUrl);
		Log.d("TAG", "previewImageUrl:" + previewImageUrl);
	}

}
