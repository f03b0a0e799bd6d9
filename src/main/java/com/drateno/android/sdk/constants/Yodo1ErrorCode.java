/*
 * Integer codes in three groups, for account errors, ad events and ad errors. The groups reuse
 * numbers; 0 is ACCOUNT_ERROR_FAILED, ADVERT_EVENT_CLOSE and ADVERT_ERROR_COMMON, so a code only
 * has meaning together with its group.
 */
package com.drateno.android.sdk.constants;

/**
 * 错误类型
 *
 */
public class Yodo1ErrorCode {

	public static final int ACCOUNT_ERROR_FAILED = 0;
	public static final int ACCOUNT_CANCEL = 1; // 用户关闭登录界面或取消登陆
	public static final int ACCOUNT_ERROR_ACCOUNT_ERROR = 2; // 账号或密码错误
	public static final int ACCOUNT_ERROR_PLUGIN_ERROR = 3; // 认证插件错误
	public static final int ACCOUNT_ERROR_NETWORK_ERROR = 4; // 网络错误
	/**
	 * Account codes jump from 4 to 11; no constant here uses 5 to 10.
	 */
	public static final int ACCOUNT_ERROR_OPS_ERROR = 11; //因游戏运营原因导致(比如：游戏被封禁)
	public static final int ACCOUNT_ERROR_NO_LOGIN = 12; //用户未登录，此时无法调用登录。如：用户游戏一开始玩的就是游客用户，而不是用账号登录
	
	
	public static final int ADVERT_EVENT_CLOSE = 0; // 广告关闭
	public static final int ADVERT_EVENT_FINISH = 1; // 广告完成（用于激励视频）
	public static final int ADVERT_EVENT_CLICK = 2; // 广告点击

	/**
	 * Loaded and display events follow close, finish and click, so the ad event codes run from 0
	 * to 4.
	 */
	public static final int ADVERT_EVENT_LOADED = 3; // 广告加载成功
	public static final int ADVERT_EVENT_DISPLAY = 4; // 广告展示成功
	
	
	
	/**
	 * Ad error codes run from 0 to 2 and overlap the ad event codes.
	 */
	public static final int ADVERT_ERROR_COMMON = 0; // 广告通用错误
	public static final int ADVERT_ERROR_NO_SUPPORT = 1; // 不支持
	public static final int ADVERT_ERROR_LOADED_FAILED = 2; // 加载失败
	
}
