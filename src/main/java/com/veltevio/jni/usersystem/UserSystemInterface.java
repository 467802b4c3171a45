/*
 * Contract a channel's user system implements: login, role info, debug mode, update and the
 * channel's identifiers.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemInterface {
    public void notifyLoginInfo(RoleInfo roleInfo);

    public void setDebugMode(boolean isDebug);

    public void update(String address);

    public void login();

    public String getAgentCode();

    public String getChannelId();
}
