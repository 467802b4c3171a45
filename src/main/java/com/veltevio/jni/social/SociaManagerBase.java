/*
 * Base class that each social platform's manager extends to send messages and to deauthorize.
 */
package com.veltevio.jni.social;

public abstract class SociaManagerBase {
    public abstract void send(String msg, String type, SociaConfig.SocialPlatform platform);

    public abstract void deauthorize();
}
