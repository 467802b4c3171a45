/*
 * Checks what the game's first start does. With files under quhai_hdjy on external storage,
 * starting the activity deletes MODS and res/UserDefault.xml, keeps other files and sets the
 * update flag. The test also checks three other things: the crash handler passes exceptions on to
 * the earlier default handler, a notification call made before onCreate does not fail, and the
 * activity's life cycle runs to destroy.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import com.veltevio.jni.exceptionhandler.UncaughtExceHandler;
import com.veltevio.jni.notification.FRPushNotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Creates the file and its folders, and fails the test if the file already existed.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void firstStartRemovesModsOnceAndSessionsEndOnDestroy() throws Exception {
        File mods = new File(Environment.getExternalStorageDirectory(), "quhai_hdjy");
        File modsFile = touch(new File(mods, "MODS"));
        File userDefault = touch(new File(mods, "res/UserDefault.xml"));
        File other = touch(new File(mods, "res/other.png"));
        // The crash handler hands on to the one that was in place before.
        List<Throwable> crashes = new ArrayList<>();
        // The lambda becomes the default handler and collects whatever the crash handler passes
        // on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        RuntimeException crash = new RuntimeException("crash");
        new UncaughtExceHandler(null).uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, crashes.get(0));
        // The native side may load the notification centre before onCreate sets the context.
        FRPushNotificationCenter.switchToBackstage();

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        GameHost.runStartedServices();
        // Started services were run just before, so the service start checked next comes from this
        // removal.
        FRPushNotificationCenter.removeAllNotificationForLua();
        assertNotNull(shadowOf(controller.get().getApplication()).getNextStartedService());

        assertTrue(controller.get().getSharedPreferences("update", Context.MODE_PRIVATE).getBoolean("update", false));
        assertFalse(modsFile.exists());
        assertFalse(userDefault.exists());
        assertTrue(other.exists());

        // Runs the rest of the life cycle, so the pause, stop and destroy paths run too.
        controller.pause().stop().destroy();
    }
}
