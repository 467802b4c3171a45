/*
 * Robolectric tests of the package check. Packages and running processes are faked through
 * shadows, and a local GetPackagesServer answers the check's HTTP request at the URL held in a
 * system property. The first test runs the whole game start. It expects one dialog per blacklisted
 * app found, and expects confirming the first dialog to finish the activity. The second test
 * drives GetPackages directly against a list with no match, an unreachable port and broken
 * answers. Each time it expects no message to the handler and the checking flag cleared.
 */
package com.bralaro.killprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;

import com.veltevio.BaseActivity;
import com.veltevio.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.GetPackagesServer;

@RunWith(RobolectricTestRunner.class)
public class CheckPackageTest {
    /**
     * Name of the system property that holds the server URL. Each test sets it before the check
     * runs.
     */
    private static final String URL = "com.bralaro.killprocess.url";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Installs a fake package labelled with the given text, so the check can find it by package
     * name and show that label.
     */
    private void install(String pkg, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAndRunningBlacklistedAppsBringTheirDialogs() throws Exception {
        install("com.cih.game_cih", "GameCIH");
        // A styled label is no String.
        install("cn.mc.gamehack", new SpannableString("Hacker"));
        // Reports the second app as running under pid 42, so it gets the running-app dialog.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("cn.mc.gamehack", 42, new String[] {"cn.mc.gamehack"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        GetPackagesServer server = new GetPackagesServer(new File("stubs/getPackages.json"));
        System.setProperty(URL, server.getUrl());
        BaseActivity activity = GameHost.start().get();
        // The check works off the main thread. Waiting for both dialogs before stopping the server
        // keeps its answer from being cut off.
        GameHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        server.stop();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Order matters: the installed-app dialog comes first and names the label GameCIH.
        assertEquals("防外挂系统检测到您手机安装了“GameCIH”软件，该软件涉嫌修改游戏数据，请卸载该软件并清理内存后再启动游戏！",
                shadowOf((AlertDialog) dialogs.get(0)).getMessage());
        // The styled label still shows up as plain text in the running-app dialog.
        assertTrue(shadowOf((AlertDialog) dialogs.get(1)).getMessage().toString().contains("运行了“Hacker”"));
        ((AlertDialog) dialogs.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so finishing has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchEmptyOrMalformedAnswerOrServerDownBringNoDialogAndEndTheCheck() throws Exception {
        install("com.example.notes", "Notes");
        File answer = File.createTempFile("answer", ".json");
        GetPackagesServer listServer = new GetPackagesServer(new File("stubs/getPackages.json"));
        GetPackagesServer answerServer = new GetPackagesServer(answer);
        List<Message> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg);
            }
        };
        // The second URL points at port 1 on loopback, where nothing listens, so the request
        // fails.
        for (String url : new String[] {listServer.getUrl(), "http://127.0.0.1:1/sy_api/getPackages.php"}) {
            System.setProperty(URL, url);
            // run is called directly on the test thread, so the check has ended by the time it
            // returns.
            new GetPackages(app, handler).run();
            assertFalse(CheckPackageUtil.isChecking);
        }
        // Empty, cut short, without the list, and an entry without its keys.
        System.setProperty(URL, answerServer.getUrl());
        for (String body : new String[] {"", "{\"pkgList\":[", "{}", "{\"pkgList\":[{\"pkg\":\"a.b\",\"notOpen\":true}]}"}) {
            // Each body replaces the file the answer server serves before the next run.
            Files.write(answer.toPath(), body.getBytes());
            new GetPackages(app, handler).run();
            assertFalse(CheckPackageUtil.isChecking);
        }
        listServer.stop();
        answerServer.stop();
        // Delivers anything posted to the handler, so an empty list proves nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
    }
}
