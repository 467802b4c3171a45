/*
 * Parses purchase data from JSON. The top-level object must contain a role object and an item
 * object under the configured keys, and each is read into its nested class by that class's own
 * prase method. Every key read is required: getString and getInt throw JSONException when a key is
 * missing or cannot be converted, and the exception passes up to the caller. The top-level
 * notifyURL field is not set by prase; only the item's own notifyURL is filled.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements UserSystemConfig {
	// 角色信息
	public RoleInfo	roleInfo;
	// 商品信息
	public ItemInfo	itemInfo;

	// 支付通知URL
	public String	notifyURL;

	// 角色信息
	public static class RoleInfo {
		public String	userID;
		public String	roleID;
		public String	roleName;
		public int		roleLevel;
		public String	serverID;
		public String	zoneName;
		public int		zoneID;
		public String	token;

		/**
		 * Parses the text into a JSONObject and hands it to the overload below; text that is not
		 * valid JSON throws JSONException here.
		 */
		public static RoleInfo prase(String jsonData) throws JSONException {
			return prase(new JSONObject(jsonData));
		}

		public static RoleInfo prase(JSONObject jsonObject) throws JSONException {
			RoleInfo info = new RoleInfo();
			info.userID = jsonObject.getString(KEY_USER_ID);
			info.roleID = jsonObject.getString(KEY_ROLE_ID);
			info.roleName = jsonObject.getString(KEY_ROLE_NAME);
			// org.json's getInt accepts numeric strings, so "rolelevel":"12" gives 12, and
			// getString turns a number into text, so "userid":1001 gives "1001".
			info.roleLevel = jsonObject.getInt(KEY_ROLE_LEVEL);
			info.serverID = jsonObject.getString(KEY_SERVER_ID);
			info.zoneName = jsonObject.getString(KEY_ZONE_NAME);
			info.zoneID = jsonObject.getInt(KEY_ZONE_ID);
			info.token = jsonObject.getString(KEY_TOKEN_KEY);
			return info;
		}
	}

	// 商品信息
	public static class ItemInfo {
		// 商品ID
		public String	productID;
		// 商品名称
		public String	productName;
		// 商品描述
		public String	description;
		// 订单ID
		public String	orderID;
		// 商品总价
		public int		amount;
		// 兑换该商品花费的金币
		public int		gold;
		// 支付通知URL
		public String	notifyURL;

		public static ItemInfo prase(String jsonData) throws JSONException {
			return prase(new JSONObject(jsonData));
		}

		public static ItemInfo prase(JSONObject jsonObject) throws JSONException {
			ItemInfo info = new ItemInfo();
			info.productID = jsonObject.getString(KEY_PRODUCT_ID);
			info.productName = jsonObject.getString(KEY_PRODUCT_NAME);
			info.description = jsonObject.getString(KEY_DESCRIPTION);
			info.orderID = jsonObject.getString(KEY_ORDER_ID);
			// The amount and the gold are both read as whole ints; a value that is not numeric
			// throws JSONException.
			info.amount = jsonObject.getInt(KEY_AMOUNT);
			info.gold = jsonObject.getInt(KEY_GOLD);
			info.notifyURL = jsonObject.getString(KEY_NOTIFY_URL);
			return info;
		}
	}

	/**
	 * RoleInfo here means the nested ProductInfo.RoleInfo, not the top-level RoleInfo class in the
	 * same package, even though both parse the same keys.
	 */
	public static ProductInfo prase(String jsonData) throws JSONException {
		ProductInfo info = new ProductInfo();
		JSONObject jsonObject = new JSONObject(jsonData);

		info.roleInfo = RoleInfo.prase(jsonObject
				.getJSONObject(KEY_ROLE_INFO));
		info.itemInfo = ItemInfo.prase(jsonObject
				.getJSONObject(KEY_ITEM_INFO));
		return info;
	}
}
