package com.veltevio.view.textinput;

public class TextInputJNIListener {
    /** Implemented by the game's native library: the text input's whole text, in UTF-8. */
    public static native void nativeTextInputReplaceText(byte[] text);
}
