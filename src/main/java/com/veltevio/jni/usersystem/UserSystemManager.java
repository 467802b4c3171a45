package com.veltevio.jni.usersystem;

public class UserSystemManager implements UserSystemConfig {
    /** The channel's user system; kUserSystemNone until set. */
    public static UserSystemType mUserSystemType = UserSystemType.kUserSystemNone;

    /** The Korean channels get Korean texts. */
    public static boolean isKoreaApk() {
        return mUserSystemType == UserSystemType.kUserSystemKoreat
                || mUserSystemType == UserSystemType.kUserSystemKoreag
                || mUserSystemType == UserSystemType.kUserSystemKorean;
    }
}
