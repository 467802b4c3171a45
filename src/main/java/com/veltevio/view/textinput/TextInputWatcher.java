package com.veltevio.view.textinput;

import android.text.Editable;
import android.text.TextWatcher;

import java.nio.charset.StandardCharsets;

/**
 * Passes the field's text to native code as it changes. With autoClear, the first edit replaces
 * the default text with what was typed.
 */
public class TextInputWatcher implements TextWatcher {
    private boolean mClearOnEdit;
    private CharSequence mTyped = "";

    public TextInputWatcher(boolean autoClear) {
        mClearOnEdit = autoClear;
    }

    public static byte[] convert2Byte(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTyped = s.subSequence(start, start + count).toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mClearOnEdit) {
            mClearOnEdit = false;
            // Calls this watcher again, which passes the new text on.
            s.replace(0, s.length(), mTyped);
            return;
        }
        TextInputJNIListener.nativeTextInputReplaceText(convert2Byte(s.toString()));
    }
}
