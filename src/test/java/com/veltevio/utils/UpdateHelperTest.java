/*
 * Exercises UpdateHelper's download-and-install path against a local HTTP server and an
 * unreachable URL. downloadAndInstallApk posts a confirmation dialog. Clicking its positive button
 * starts a background download that shows a progress dialog, saves the APK to external storage,
 * records its path in shared preferences and starts the installer. deliverPackageAdded then plays
 * the system's package-added broadcast to check that only this app's own reinstall deletes the
 * file and clears the record. The error test switches the channel type to check the localized
 * title and toast.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.veltevio.BaseActivity;
import com.veltevio.GameHost;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        // External storage must read as mounted before start, since the APK is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = GameHost.start().get();
    }

    /**
     * Idling runs the posted confirmation dialog, and clicking its positive button starts the
     * download.
     */
    private static AlertDialog confirmUpdate(String url) {
        UpdateHelper.downloadAndInstallApk(url);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * The system's part: Robolectric's receivers registered from the manifest drop its data
     * scheme, so the manifest's receivers for the broadcast are looked up and called here.
     */
    private void deliverPackageAdded(String pkg) throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = activity.getPackageManager().queryBroadcastReceivers(added, 0);
        // The manifest must declare exactly one receiver for this broadcast, or the call below
        // would pick the wrong one.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                .onReceive(activity, added);
    }

    @Test
    public void downloadStartsTheInstallerAndInstallCleansUp() throws Exception {
        // The last byte is set nonzero, so a truncated download would not match the served bytes.
        byte[] apk = new byte[5000];
        apk[4999] = 7;
        // Port 0 lets the system pick a free loopback port; getAddress().getPort() then reports
        // it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            AlertDialog dialog = confirmUpdate("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            assertEquals("剑刃风暴", shadowOf(dialog).getTitle());
            // The download runs off the main thread, so the looper is idled until the installer
            // activity has been started.
            GameHost.idleUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        } finally {
            server.stop(0);
        }
        // Progress updates are posted, so one more idle brings the dialog to its final state.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Max and progress are equal at 4 for the 5000-byte file, so the bar ends full.
        assertEquals(4, progress.getMax());
        assertEquals(4, progress.getProgress());

        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The saved name matches the URL's last path segment, placed directly in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "game.apk"), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        SharedPreferences sp = activity.getSharedPreferences("FLAMINGO_GAME", 0);
        // The recorded path is what the package-added receiver later uses to find and delete the
        // file.
        assertEquals(file.getPath(), sp.getString("UPDATED_APK_NAME", ""));

        // Another package's install must leave the downloaded APK in place.
        deliverPackageAdded("other.app");
        assertTrue(file.exists());
        deliverPackageAdded(activity.getPackageName());
        assertFalse(file.exists());
        // The record is set to an empty string rather than removed, since the null default is not
        // returned.
        assertEquals("", sp.getString("UPDATED_APK_NAME", null));
    }

    @Test
    public void unreachableUrlShowsTheErrorToastInTheChannelsLanguage() throws Exception {
        // The channel type picks the language of the dialog title and the error toast.
        UserSystemManager.mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemKoreat;
        AlertDialog dialog = confirmUpdate("http://127.0.0.1:1/game.apk");
        assertEquals("도룡쟁패", shadowOf(dialog).getTitle());
        // The failure is reported from the background download, so the test idles until a toast
        // appears.
        GameHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!",
                ShadowToast.getTextOfLatestToast());
    }
}
