/*
 * Shared constants for the user-system layer: log tags; enums for pay types, native callback
 * kinds, status codes and channel types; and the JSON keys used to parse role and item data.
 * Classes implement this interface so they can use the constants without qualifying them.
 * UserSystemCallback sends status ordinals to native code, so adding or reordering constants in an
 * enum whose ordinals cross to native code changes the numbers native code receives.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
	// 配置调试打印TAG
    public final static String LOGD_TAG = "Flamingo US Debug";
    /**
     * LogD writes under LOGD_TAG and LogE under this tag.
     */
    public final static String LOGE_TAG = "Flamingo US Error";

    // 计费方式
    public enum UserSystemPayType {
		/**
		 * Ordinal 0; UserSystemBase uses it as the starting pay type. kPayTypeMaxCount, the last
		 * constant, marks the end of the list and is not a pay type.
		 */
		kPayTypeDefault,	// 默认

		kPayTypeCoco,
		kPayTypeChinaMobile,
		kPayTypeChinaTelecom,
		kPayTypeChinaUnicom,
		// 支付宝快捷
		kPayTypeAlipayQuick,
		// 支付宝WAP
		kPayTypeAlipayWap,
		// 银联
		kPayTypeUnionPay,

        // 最大标记
        kPayTypeMaxCount
    }
    
    /**
     * Chooses which native method UserSystemCallback calls. Only Init, Login, Logout,
     * OpenUserCenter, Purchase and JoyStick have a case there.
     */
    public enum UserSystemNativeInterface {
		kUserSystemNativeInit,
		kUserSystemNativeLogin,
		kUserSystemNativeLogout,
		kUserSystemNativeHasUserCenter,
		kUserSystemNativeOpenUserCenter,
		kUserSystemNativeUpdate,
		kUserSystemNativeGetPayType,
		kUserSystemNativePurchase,
		kUserSystemNativeNotify,
		kUserSystemNativeJoyStick,
	}

    /**
     * Sent to native code as the ordinals 0 to 3, in the order declared.
     */
    public enum UserSystemStatusCode {
		kUserSystemStatusSuccess,
		kUserSystemStatusFail, 
		kUserSystemStatusCancel,
		kUserSystemStatusNotInit,
	}
    
    /**
     * kUserSystemNone is ordinal 0 and kUserSystemCount comes last, so new channels must go before
     * it. kUserSystemXY and kUserSystemXy are separate constants, because Java names are
     * case-sensitive.
     */
    public enum UserSystemType{
		kUserSystemNone, 
		
		kUserSystemUC,
		kUserSystemCoco,
		kUserSystemWDJ,
		kUserSystem360,
		kUserSystemBaidu,
		kUserSystemBaiduDuoku,
		kUserSystemBaiduas,
		kUserSystemMi,
		kUserSystemAnZhi,
		kUserSystemJiFeng,
		kUserSystemYingYongHui,
		kUserSystem3G,
		kUserSystemPPTV,
		kUserSystemSinaGame,
		kUserSystemOppo,
		kUserSystemHuaWei,
		kUserSystemBaoRuan,
		kUserSystemThunder,
		kUserSystemBaiduGame,
		kUserSystemDownJoy,
		kUserSystemLenovo,
		kUserSystemOupeng,
		kUserSystemMumayi,
		kUserSystemSougou,
		kUserSystemAndrly91,
		kUserSystemUucun,
		kUserSystemXY,
		kUserSystemAm,
		kUserSystemYl,
		kUserSystemMzyw,
		kUserSystemVivo,
		kUserSystemMz,
		kUserSystemLewan,
		kUserSystemHaima,
		kUserSystemSyg,
		kUserSystemAnFan,
		kUserSystemShuyou,
		kUserSystemKuGou,
		kUserSystemAiYouXi,
		kUserSystemAiQiYi,
		kUserSystemLewan2, 
		kUserSystemYingYongbao,
		kUserSystemJu,
		kUserSystemLyzhyyb,
		kUserSystemQixiazi,
		kUserSystemShoumeng,
		kUserSystemWanjingyou,
		kUserSystemChlhyd,
		kUserSystemHiubox,
		kUserSystemXiangtong,
		kUserSystemXy,
		kUserSystemSj49you,
		kUserSystemShenqi,
		kUserSystemJodo,
		kUserSystemLeshi,
		kUserSystemBsj,
		kUserSystemZhangyue,
		kUserSystemKoreat,
		kUserSystemKoreag,
		kUserSystemKorean,
		kUserSystemFengyu,
		kUserSystemYumi,
		kUserSystemLwBaidu,
		kUserSystemWoGame,
		kUserSystemAnqu,
		kUserSystemLyqc,
		kUserSystemKf,
		kUserSystemLyqcMzyw,
		kUserSystemLengjing,
		kUserSystemHwlyzh,
		kUserSystemAnzhilyzh,
		kUserSystemVivolyzh,
		kUserSystemLyzhUc,
		kUserSystemHaomeng,
		kUserSystemXingyun,
		kUserSystemNgames,
		kUserSystemJrtt,
		kUserSystemNhdz,
		kUserSystemYouku,
		kUserSystemYizhong,
		kUserSystemCoolpad,
		kUserSystemKaopu,
		kUserSystemSguo,
		kUserSystemGuopan,
		kUserSystemOuwan,
		kUserSystemAnySdk,
		kUserSystemTt,
		kUserSystemPyw,
		kUserSystemXunlei,
		kUserSystemSina,
		kUserSystemMzw,
		kUserSystemItools,
		kUserSystemPapa,
		kUserSystemDw93pk,
		kUserSystemSamsung,
		kUserSystemYj,
		kUserSystemQucikKANCQ,
		kUserSystemXYAO,
		kUserSystemAliGame,
		kUserSystemAowan,

		kUserSystemCount,
	};
	
	// 默认的渠道ID长度
    public final static int CHANNEL_ID_LENGTH = 6;
	
    // 游戏名称
    public final static String GAME_NAME = "剑刃风暴";
	
	/* JSON Key */
	public final static String KEY_UPDATE_ADDRESS        = "updateaddress";

	public final static String KEY_APP_IDS               = "appids";

	public final static String KEY_CUSTOM_INFO           = "custominfo";
	public final static String KEY_CUSTOM_JSON           = "customjson";
	
	public final static String KEY_CP_ID                 = "cpid";
	public final static String KEY_APP_ID                = "appid";
	public final static String KEY_APP_KEY               = "appkey";
	public final static String KEY_SECRET_KEY            = "seckey";
	public final static String KEY_SERVER_ID             = "serverid";
	public final static String KEY_SERVER_NAME           = "servername";

	/**
	 * Names the object that ProductInfo.prase requires, holding the role keys that follow, from
	 * userid through tokenkey.
	 */
	public final static String KEY_ROLE_INFO             = "roleinfo";

	public final static String KEY_USER_ID               = "userid";
	public final static String KEY_ROLE_ID               = "roleid";
	public final static String KEY_ROLE_NAME             = "rolename";
	public final static String KEY_ROLE_LEVEL            = "rolelevel";
	public final static String KEY_ZONE_ID               = "zoneid";
	public final static String KEY_ZONE_NAME             = "zonename";
	/**
	 * The role token is read from "tokenkey", while the login key below is "tokenKey" with a
	 * capital K; JSON keys are case-sensitive, so one cannot be used in place of the other.
	 */
	public final static String KEY_TOKEN_KEY             = "tokenkey";

	/**
	 * ProductInfo.prase requires this object alongside the role object, and each item key below it
	 * is mandatory.
	 */
	public final static String KEY_ITEM_INFO             = "iteminfo";

	public final static String KEY_PRODUCT_ID            = "productid";
	public final static String KEY_PRODUCT_NAME          = "productname";

	public final static String KEY_DESCRIPTION           = "description";

	public final static String KEY_ORDER_ID              = "orderid";
	public final static String KEY_AMOUNT                = "amount";
	public final static String KEY_GOLD                  = "gold";
	/**
	 * Read into ItemInfo.notifyURL inside the item object, not from the top level of the purchase
	 * JSON.
	 */
	public final static String KEY_NOTIFY_URL            = "notifyurl";

	public final static String KEY_APP_PARAMS            = "appparams";

	public final static String KEY_DEBUG_MODE            = "debug";
	
	public final static String KEY_LOGIN_USER_NAME       = "name";
	public final static String KEY_LOGIN_TOKEN_KEY       = "tokenKey";
	public final static String KEY_LOGIN_AUTH_CODE       = "acode";                    // 登录授权码
	public final static String KEY_LOGIN_US_TYPE         = "us_type";                  // 用户系统类型
	public final static String KEY_PURCHASE_RESULT       = "result";                   // 支付结果
}
