/*
 * Covers startup and UpdateHelper.checkOldFiles removing old folders from external storage,
 * depending on the channel type. It also covers the native crash handler copying this run's device
 * log, and Flurry events carrying the channel id read from manifest metadata. Deletions and
 * start-up work run asynchronously, so the tests idle until the expected state appears.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.veltevio.BaseActivity;
import com.veltevio.GameHost;
import com.veltevio.jni.analyze.FlurryJNIWrapper;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilsHelperTest {

    /**
     * Creates missing parent folders first, so nested names such as "a/b/c.png" work; the file is
     * empty.
     */
    private static File touch(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void startAndUpdateRemoveOldFolders() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        File res = new File(sd, "LieHuoRes");
        File mods = new File(sd, "quhai_hdjy");
        touch(res, "a/b/c.png");
        touch(mods, "scripts/main.lua");

        // Start removes LieHuoRes in the background but leaves quhai_hdjy, as the next assert
        // shows.
        GameHost.start();
        GameHost.idleUntil(() -> !res.exists());
        assertTrue(mods.exists());

        // Under the Jodo channel the check keeps quhai_hdjy.
        UserSystemManager.mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemJodo;
        UpdateHelper.checkOldFiles();
        assertTrue(mods.exists());

        // With no channel type the same check deletes quhai_hdjy, again asynchronously.
        UserSystemManager.mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemNone;
        UpdateHelper.checkOldFiles();
        GameHost.idleUntil(() -> !mods.exists());
    }

    @Test
    public void nativeCrashSavesThisRunsDeviceLog() throws Exception {
        // The file named by LOGCAT_FILE is read as the device log.
        File deviceLog = new File(System.getenv("LOGCAT_FILE"));
        Files.write(deviceLog.toPath(), "E/old: before the game started\n".getBytes(StandardCharsets.UTF_8));
        BaseActivity activity = GameHost.start().get();
        // Start empties the log, so the crash file holds only lines written during this run.
        assertEquals(0, deviceLog.length());

        Files.write(deviceLog.toPath(), "F/libc: Fatal signal 11 (SIGSEGV)\n".getBytes(StandardCharsets.UTF_8));
        NativeCrashHandler.onNativeCrashed(11);

        File crashLog = new File(Environment.getExternalStorageDirectory(),
                activity.getPackageName() + "/crash_logcat.txt");
        assertEquals("F/libc: Fatal signal 11 (SIGSEGV)\n",
                new String(Files.readAllBytes(crashLog.toPath()), StandardCharsets.UTF_8));
        // getPID reports this process's id.
        assertEquals(android.os.Process.myPid(), NativeCrashHandler.getPID());
    }

    @Test
    public void flurryEventsCarryTheChannelIdAndNeedOne() {
        BaseActivity activity = GameHost.start().get();
        // Events are logged only after a session start with a key.
        FlurryJNIWrapper.AppSessionStart("key");
        FlurryJNIWrapper.logEvent("e");
        // ChannelID 100001 comes from the app's manifest metadata.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.msg.equals("event e {ChannelID=100001}")));

        // With metadata removed, no channel id is found and no event is logged, even after a new
        // session start.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        ShadowLog.clear();
        FlurryJNIWrapper.AppSessionStart("key");
        FlurryJNIWrapper.logEvent("e2");
        assertFalse(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("event")));
    }
}
