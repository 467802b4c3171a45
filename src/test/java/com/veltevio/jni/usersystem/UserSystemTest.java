/*
 * Drives a user-system channel and the two parsers under Robolectric. Login, update and phone-info
 * reporting all go through UserSystemBase or KillApes. Their visible results are a toast, an alert
 * dialog or a message captured by the shadowed native callback. Dialogs and callbacks are posted
 * to the main looper, so each test idles it before reading them. The last test parses role and
 * product JSON and checks which missing or misnamed keys throw JSONException.
 */
package com.veltevio.jni.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.veltevio.BaseActivity;
import com.veltevio.GameHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.NativeUserSystemCallback.class)
public class UserSystemTest {

    /** A channel's user system; only the base class's own methods are used. */
    static class Channel extends UserSystemBase {
        /**
         * Empty bodies only satisfy the base class; the tests call login, update and setActivity,
         * which the base class provides.
         */
        public void initSDK(String customParams) {}
        public boolean hasUserCenter() { return false; }
        public void openUserCenter() {}
        public UserSystemPayType[] getSupportPayType() { return null; }
        public void purchase(ProductInfo productInfo, UserSystemPayType defaultPayType) {}
        public void logout() {}
    }

    @Test
    public void loginOfflineShowsToastAndUpdateAsksFirst() {
        BaseActivity activity = GameHost.start().get();
        Channel channel = new Channel();
        channel.setActivity(activity);
        // With no active network, login shows the offline toast instead of going further.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        channel.login();
        assertEquals("登陆失败!请检查网络设置!", ShadowToast.getTextOfLatestToast());

        // Port 1 on loopback is unreachable, but update asks for confirmation before any download,
        // so the dialog still appears.
        channel.update("http://127.0.0.1:1/game.apk");
        // The dialog is posted to the main looper and exists only after it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("检测到新版本客户端\n点击确定开始下载\n(建议在WIFI连接情况下进行下载)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void phoneInfoReachesTheJoyStickCallback() throws Exception {
        BaseActivity activity = GameHost.start().get();
        // Reading the device id needs this permission; the shadowed TelephonyManager then returns
        // the values set below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setNetworkOperatorName("LoopNet");

        new KillApes(activity).sendPhoneInfoToLua();
        // The report is queued, not sent at once, so nothing has reached the callback before the
        // looper idles.
        assertTrue(GameHost.NativeUserSystemCallback.joyStick.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        String msg = GameHost.NativeUserSystemCallback.joyStick.get(0);
        // The message is "0 " followed by JSON whose "sticktype" value is itself a JSON string, so
        // it is parsed twice.
        assertTrue(msg, msg.startsWith("0 "));
        JSONObject info = new JSONObject(new JSONObject(msg.substring(2)).getString("sticktype"));
        assertEquals("356938035643809", info.getString("deviceId"));
        assertEquals("LoopNet", info.getString("networkOperatorName"));
    }

    @Test
    public void parsingReadsTheNamedKeysAndMissingOnesThrow() throws Exception {
        // "rolelevel" is a string and "zoneid" a number; the asserts show "12" read as the int 12.
        String role = "{\"userid\":\"u1\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"12\","
                + "\"serverid\":\"s1\",\"zonename\":\"East\",\"zoneid\":3,\"tokenkey\":\"t\"}";
        String item = "{\"productid\":\"p1\",\"productname\":\"Gold\",\"description\":\"d\","
                + "\"orderid\":\"o1\",\"amount\":600,\"gold\":60,\"notifyurl\":\"http://127.0.0.1/n\"}";
        // prase expects both a "roleinfo" and an "iteminfo" object.
        ProductInfo product = ProductInfo.prase("{\"roleinfo\":" + role + ",\"iteminfo\":" + item + "}");
        assertEquals(12, product.roleInfo.roleLevel);
        assertEquals("Hero", product.roleInfo.roleName);
        assertEquals(600, product.itemInfo.amount);
        assertEquals("http://127.0.0.1/n", product.itemInfo.notifyURL);
        assertEquals(3, RoleInfo.prase(role).zoneID);
        assertEquals("t", RoleInfo.prase(role).token);

        try {
            // Keys are case-sensitive: "tokenKey" does not match "tokenkey", so parsing throws.
            RoleInfo.prase(role.replace("tokenkey", "tokenKey"));
            fail();
        } catch (JSONException expected) {
        }
        try {
            // Without "iteminfo" the product parse throws even though the role part is valid.
            ProductInfo.prase("{\"roleinfo\":" + role + "}");
            fail();
        } catch (JSONException expected) {
        }
    }
}
