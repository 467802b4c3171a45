/*
 * Builds a dialog whose only content is an EditText set up from a TextInputAttribute, with a
 * TextInputWatcher passing edits to native code. Any editor action closes the dialog. The setters
 * change the keyboard's input type and IME action after construction.
 */
package com.veltevio.view.textinput;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog with one edit field. The input type is an android.text.InputType value and the return
 * type an EditorInfo IME action; the return key closes the panel.
 */
public class TextInputPanel extends Dialog {

    public static class TextInputAttribute {
        public String defaultStr;
        public String hint;
        public int inputType;
        public boolean autoClear;

        public TextInputAttribute(String defaultStr, String hint, int inputType, boolean autoClear) {
            this.defaultStr = defaultStr;
            this.hint = hint;
            this.inputType = inputType;
            this.autoClear = autoClear;
        }
    }

    private EditText mEditText;

    public TextInputPanel(Context context, TextInputAttribute attribute) {
        super(context);
        mEditText = new EditText(context);
        mEditText.setInputType(attribute.inputType);
        mEditText.setText(attribute.defaultStr);
        mEditText.setHint(attribute.hint);
        // The watcher is added after setText, so the default text is not reported to native code
        // and autoClear waits for the user's first edit.
        mEditText.addTextChangedListener(new TextInputWatcher(attribute.autoClear));
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every action id dismisses, also when the event is null. Returning true consumes
                // the action.
                dismiss();
                return true;
            }
        });
        setContentView(mEditText);
    }

    public int getKeyBoardReturnType() {
        // Returns the IME options last set by setKeyBoardReturnType, or the EditText's default if
        // none were set.
        return mEditText.getImeOptions();
    }

    public void setKeyBoardInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setKeyBoardReturnType(int type) {
        mEditText.setImeOptions(type);
    }
}
