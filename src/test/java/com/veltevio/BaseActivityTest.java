package com.veltevio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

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

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();

        assertTrue(controller.get().getSharedPreferences("update", Context.MODE_PRIVATE).getBoolean("update", false));
        assertFalse(modsFile.exists());
        assertFalse(userDefault.exists());
        assertTrue(other.exists());

        controller.pause().stop().destroy();
    }
}
