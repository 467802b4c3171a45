/*
 * Tests the text-input panel opened through BaseActivity's static methods and the clipboard read.
 * showTextInput is posted to the main looper. Every edit of the panel's field passes the whole
 * current text to the shadowed native callback, in order. The done action or closeTextInput hides
 * the panel. getClipBoardStr returns an empty string at once; the clipboard text, or an empty
 * string for an empty or non-text clip, reaches the same callback only after the looper idles.
 */
package com.veltevio.view.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.veltevio.BaseActivity;
import com.veltevio.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.NativeTextInput.class)
public class TextInputTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = GameHost.start().get();
        // The captured texts are a static list, so they are cleared for each test.
        GameHost.NativeTextInput.texts.clear();
    }

    @Test
    public void panelShowsTextAndHintAndPassesTypingToNative() {
        // The return type is 0 before any call to setTextInputReturnType.
        assertEquals(0, BaseActivity.getTextInputReturnType());
        BaseActivity.showTextInput("Name", "Enter a name", InputType.TYPE_CLASS_TEXT, true);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The field is the first child of the panel's content view.
        EditText field = (EditText) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Name", field.getText().toString());
        assertEquals("Enter a name", field.getHint().toString());

        // autoClear: the first edit replaces the default text.
        field.getText().append("B");
        field.getText().append("o");
        // Each edit sends the full text so far, not just the added character.
        assertEquals(Arrays.asList("B", "Bo"), GameHost.NativeTextInput.texts);

        BaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_DONE);
        assertEquals(EditorInfo.IME_ACTION_DONE, BaseActivity.getTextInputReturnType());
        // The done action closes the panel.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(panel.isShowing());

        // With autoClear false, typing appends to the default text, so "B" gives "NameB", the
        // third captured text.
        BaseActivity.showTextInput("Name", "", InputType.TYPE_CLASS_TEXT, false);
        shadowOf(Looper.getMainLooper()).idle();
        panel = ShadowDialog.getLatestDialog();
        field = (EditText) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        field.getText().append("B");
        assertEquals("NameB", GameHost.NativeTextInput.texts.get(2));
        BaseActivity.closeTextInput();
        assertFalse(panel.isShowing());
    }

    @Test
    public void clipboardTextReachesNativeAsUtf8AndEmptyOrNonTextGivesEmpty() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("label", "你好, game"));
        // The returned value is always empty; the real text is delivered later through the native
        // callback.
        assertEquals("", BaseActivity.getClipBoardStr());
        assertTrue(GameHost.NativeTextInput.texts.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // An empty clipboard delivers an empty string.
        cm.clearPrimaryClip();
        BaseActivity.getClipBoardStr();
        shadowOf(Looper.getMainLooper()).idle();

        // A URI clip has no text, so it also delivers an empty string.
        cm.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("http://127.0.0.1/x")));
        BaseActivity.getClipBoardStr();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("你好, game", "", ""), GameHost.NativeTextInput.texts);
    }
}
