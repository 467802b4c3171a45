/*
 * A stand-alone role record with the same eight fields, read from the same keys, as
 * ProductInfo.RoleInfo; the string overload builds a JSONObject and passes it to the object
 * overload. A missing key, or a level or zone ID that is not numeric, throws JSONException. This
 * is the type UserSystemBase.notifyLoginInfo receives.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

// 角色信息
public class RoleInfo implements UserSystemConfig {
	public String	userID;
	public String	roleID;
	public String	roleName;
	public int		roleLevel;
	public String	serverID;
	public String	zoneName;
	public int		zoneID;
	public String	token;

	public static RoleInfo prase(String jsonData) throws JSONException {
		return prase(new JSONObject(jsonData));
	}

	public static RoleInfo prase(JSONObject jsonObject) throws JSONException {
		RoleInfo info = new RoleInfo();
		info.userID = jsonObject.getString(KEY_USER_ID);
		info.roleID = jsonObject.getString(KEY_ROLE_ID);
		info.roleName = jsonObject.getString(KEY_ROLE_NAME);
		info.roleLevel = jsonObject.getInt(KEY_ROLE_LEVEL);
		info.serverID = jsonObject.getString(KEY_SERVER_ID);
		info.zoneName = jsonObject.getString(KEY_ZONE_NAME);
		info.zoneID = jsonObject.getInt(KEY_ZONE_ID);
		info.token = jsonObject.getString(KEY_TOKEN_KEY);
		return info;
	}
}
