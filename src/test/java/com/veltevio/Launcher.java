package com.veltevio;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import server.GetPackagesServer;

/**
 * Starts the game under Robolectric, the Android host here: `mvn -q test -Dtest=Launcher`. It does
 * the host's part only: a mounted SD card, the package check's server on loopback, and the
 * activity's life cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        GetPackagesServer server = new GetPackagesServer(new File("stubs/getPackages.json"));
        System.setProperty("com.bralaro.killprocess.url", server.getUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        ActivityController<BaseActivity> game = Robolectric.buildActivity(BaseActivity.class);
        System.out.println("BaseActivity created: " + game.create().get().getTitle());
        game.start();
        System.out.println("BaseActivity started");
        game.resume();
        System.out.println("BaseActivity resumed");
        game.pause();
        System.out.println("BaseActivity paused");
        game.stop();
        System.out.println("BaseActivity stopped");
        game.destroy();
        System.out.println("BaseActivity destroyed");
        server.stop();
    }
}
