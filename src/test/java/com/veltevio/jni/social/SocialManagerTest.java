/*
 * Checks how SocialManager.share turns a message and a picture path into log entries for the Sina
 * Weibo platform, using Robolectric's captured log. A text share, an invite and a photo share each
 * have a single call whose labelled output is compared in order. Two malformed text shares are
 * also checked: one gives only an error entry and one gives nothing.
 */
package com.veltevio.jni.social;

import static org.junit.Assert.assertEquals;

import com.veltevio.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    /**
     * Clears the log first, so each call's entries are read alone; entries equal to the raw
     * message are dropped so only derived values are compared.
     */
    private static List<String> shared(String msg, String type) {
        ShadowLog.clear();
        SocialManager.share(msg, type, SociaConfig.SocialPlatform.kSinaWeibo.ordinal());
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (!item.msg.equals(msg)) {
                logged.add(item.msg);
            }
        }
        return logged;
    }

    @Test
    public void shareInviteAndPhotoReachTheManagerAndBadMessagesAreRefused() {
        GameHost.start();
        // The message splits on "&act"; its last part splits on "&tit" into title, description,
        // link and image URL.
        assertEquals(Arrays.asList("title:Title", "des:Desc", "link:http://l", "imageURl:http://i.png"),
                shared("fen&actwen&actTitle&titDesc&tithttp://l&tithttp://i.png", ""));
        assertEquals(Arrays.asList("11111", "length:2", "appLinkUrl:http://app", "previewImageUrl:http://p.png"),
                shared("yao&actx&acthttp://app&tithttp://p.png", ""));
        assertEquals(Arrays.asList("picPath:/sdcard/shot.png"), shared("fen&acttu&actx", "/sdcard/shot.png"));
        // A text share with no field part logs only "exception1".
        assertEquals(Arrays.asList("exception1"), shared("fen&actwen", ""));
        // Two fields instead of four log nothing at all, not even an error.
        assertEquals(Arrays.asList(), shared("fen&actwen&actTitle&titDesc", ""));
    }
}
