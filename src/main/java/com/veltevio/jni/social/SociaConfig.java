package com.veltevio.jni.social;

public interface SociaConfig {
    /** Native code names the platform by its ordinal: keep the order. */
    public enum SocialPlatform {
        kSinaWeibo,
    }
}
