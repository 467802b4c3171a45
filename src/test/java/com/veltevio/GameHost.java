package com.veltevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veltevio.jni.notification.AlarmService;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.view.textinput.TextInputJNIListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for the tests: starting the game, running services, and the native side. */
public class GameHost {

    public static ActivityController<BaseActivity> start() {
        return Robolectric.buildActivity(BaseActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the AlarmService commands that were started, as the system would. */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        }
    }

    /** What the game's native library receives. */
    @Implements(TextInputJNIListener.class)
    public static class NativeTextInput {
        public static final List<String> texts = new ArrayList<>();

        @Implementation
        protected static void nativeTextInputReplaceText(byte[] text) {
            texts.add(new String(text, StandardCharsets.UTF_8));
        }
    }

    @Implements(UserSystemCallback.class)
    public static class NativeUserSystemCallback {
        public static final List<String> joyStick = new ArrayList<>();

        @Implementation
        protected void nativeJoyStickCallback(int statusCode, String msg) {
            joyStick.add(statusCode + " " + msg);
        }
    }
}
