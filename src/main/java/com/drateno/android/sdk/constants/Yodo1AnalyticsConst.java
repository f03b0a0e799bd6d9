/*
 * String keys and one numeric default for analytics labels, online-config switches, weights,
 * percentages and intervals, and ad event names. They are grouped by ad type: banner, splash,
 * interstitial, in-app interstitial, native, app wall and reward video. Nothing is computed, so
 * changing a value changes the key that is looked up or the event that is reported.
 */
package com.drateno.android.sdk.constants;

public class Yodo1AnalyticsConst {

	/**
	 * Both share the From_ stem; LABEL_KEY_FROM stops at the underscore, the form of a prefix.
	 */
	public static final String LABEL_KEY_FROM_ALL = "From_All";
	public static final String LABEL_KEY_FROM = "From_";
	//统计传值
	public static final String LABEL_VALUE_SUCCESS = "success";
	public static final String LABEL_VALUE_FAILED = "failed";
	public static final String LABEL_VALUE_CLICK = "click";
	public static final String LABEL_VALUE_FINISH = "finish";
	public static final String LABEL_VALUE_UNFINISH = "unfinish";
	public static final String LABEL_VALUE_CALL = "call";
	public static final String LABEL_VALUE_DISPLAY = "display";
	
	
	//开关
	public static final String ONLINE_ADVERT_SPLASH_SWITCH = "Platform_SplashAdsSwitch";
	public static final String ONLINE_ADVERT_NATIVEL_SWITCH = "Platform_NativeAdsSwitch";
	/**
	 * The _All key and the CAHNNEL key share a stem, and the second ends in an underscore; reward
	 * video below follows the same pattern.
	 */
	public static final String ONLINE_ADVERT_INTERSTITIAL_SWITCH = "Interstitial_All";
	public static final String ONLINE_ADVERT_INTERSTITIAL_SWITCH_CAHNNEL = "Interstitial_";
	
	/**
	 * In-app interstitial and app wall have only an _All switch, with no per-channel form here.
	 */
	public static final String ONLINE_ADVERT_IAPINTERSTITIAL_SWITCH = "IapInterstitial_All";
	
	public static final String ONLINE_ADVERT_APPWALL_SWITCH = "AppWall_All";
	
	public static final String ONLINE_ADVERT_REWARDVIDEO_SWITCH = "Video_All";
	public static final String ONLINE_ADVERT_REWARDVIDEO_SWITCH_CAHNNEL = "Video_";
	
	
	// 权重
	public static final String ONLINE_ADVERT_SPLASH_WEIGHT = "SplashOnlineConfigWeight";
	/**
	 * The channel suffix is written "Channel" for splash and app wall and "channel" for
	 * interstitial and reward video, so copy each value exactly.
	 */
	public static final String ONLINE_ADVERT_SPLASH_WEIGHT_CHANNEL = "SplashOnlineConfigWeightChannel";
	public static final String ONLINE_ADVERT_SPLASH_WEIGHT_DEAULT = "SplashOnlineConfigWeightchannel_default";
	public static final String ONLINE_ADVERT_NATIVE_WEIGHT = "NATIVEOnlineConfigWeight";
	public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT = "InterstitialOnlineConfigWeight";
	public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT_CHANNEL = "InterstitialOnlineConfigWeightchannel";
	public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT_DEAULT = "InterstitialOnlineConfigWeightchannel_default";
	public static final String ONLINE_ADVERT_APPWALL_WEIGHT = "AppWallOnlineConfigWeight";
	public static final String ONLINE_ADVERT_APPWALL_WEIGHT_CHANNEL = "AppWallOnlineConfigWeightChannel";
	public static final String ONLINE_ADVERT_APPWALL_WEIGHT_DEAULT = "AppWallOnlineConfigWeightDefault";
	public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT = "VideoOnlineConfigWeight";
	public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT_CHANNEL = "VideoOnlineConfigWeightchannel";
	public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT_DEAULT = "VideoOnlineConfigWeightchannel_default";
	
	// 百分比
	public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE ="SplashOnlineConfigPercentage";
	public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE_CHANNEL = "SplashOnlineConfigPercentageChannel";
	/**
	 * Holds the same string as ONLINE_ADVERT_SPLASH_WEIGHT_DEAULT, so both constants name one key.
	 */
	public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE_DEAULT = "SplashOnlineConfigWeightchannel_default";
	public static final String ONLINE_ADVERT_NATIVE_PERCENTAGE = "NATIVEOnlineConfigPercentage";
	public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE = "InterstitialOnlineConfigPercentage";
	public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE_CHANNEL = "InterstitialOnlineConfigPercentagechannel";
	public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE_DEAULT = "InterstitialOnlineConfigPercentagechannel_default";
	public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE = "AppWallOnlineConfigPercentage";
	public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE_DEAULT = "AppWallOnlineConfigPercentageDefault";
	public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE_CHANNEL = "AppWallOnlineConfigPercentageChannel";
	public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE = "VideoOnlineConfigPercentage";
	public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE_CHANNEL = "VideoOnlineConfigPercentageChannel";
	/**
	 * Holds the same string as ONLINE_ADVERT_REWARDVIDEO_WEIGHT_DEAULT, so both constants name one
	 * key.
	 */
	public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE_DEAULT = "VideoOnlineConfigWeightchannel_default";

	// 间隔
	public static final String ONLINE_ADVERT_INTERSTITIAL_INTERVAL = "FullScreenAdInterval";
	public static final String ONLINE_ADVERT_APPWALL_INTERVAL = "FullScreenAdAppWall";
	/**
	 * The only numeric constant in the class, a long 0; the two interval keys above are strings.
	 */
	public static final long ONLINE_ADVERT_DEFAULT_INTERVAL = 0;
	
	
	//Banner
	//调用
	public static final String EVENT_BANNER_SHOW_CALL = "Banner_Show_Call";
	public static final String EVENT_BANNER_SHOW_CALL_CHANNEL = "Banner_Show_Call_Channel";
	//显示结果
	public static final String EVENT_BANNER_SHOW_RESULT = "Banner_Show_Result";
	public static final String EVENT_BANNER_SHOW_RESULT_CHANNEL = "Banner_Show_Result_Channel";
	//关闭
	public static final String EVENT_BANNER_CLOSE_CALL = "Banner_Close_Call";
	public static final String EVENT_BANNER_CLOSE_RESULT = "Banner_Close_Result";
	
	
	//splash
	//调用
	public static final String EVENT_SPLASH_SHOW_CALL = "Splash_Show_Call";
	public static final String EVENT_SPLASH_SHOW_CALL_CHANNEL = "Splash_Show_Call_Channel";
	//显示//结果
	public static final String EVENT_SPLASH_SHOW_RESULT = "Splash_Show_Result";
	public static final String EVENT_SPLASH_SHOW_RESULT_CHANNEL = "Splash_Show_Result_Channel";

	//Interstical
	//调用
	public static final String EVENT_INTERSTITAL_SHOW_CALL = "Interstitial_Show_Call";
	public static final String EVENT_INTERSTITAL_SHOW_CALL_CHANNEL = "Interstitial_Show_Call_Channel";
	//显示//结果
	public static final String EVENT_INTERSTITAL_SHOW_RESULT = "Interstitial_Show_Result";
	public static final String EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL = "Interstitial_Show_Result_Channel";
	
	//IapInterstical
	//调用
	public static final String EVENT_IAP_INTERSTITAL_SHOW_CALL = "Iap_Interstitial_Show_Call";
	public static final String EVENT_IAP_INTERSTITAL_SHOW_CALL_CHANNEL = "Iap_Interstitial_Show_Call_Channel";
	//显示//结果
	public static final String EVENT_IAP_INTERSTITAL_SHOW_RESULT = "Iap_Interstitial_Show_Result";
	public static final String EVENT_IAP_INTERSTITAL_SHOW_RESULT_CHANNEL = "Iap_Interstitial_Show_Result_Channel";
	//内购结果
	public static final String EVENT_IAP_INTERSTITAL_BUY_RESULT_CHANNEL = "Iap_Interstitial_Buy_Result_Channel";
	
	//Native
	//调用
	public static final String EVENT_NATIVE_SHOW_CALL = "Native_Show_Call";
	//显示//结果
	public static final String EVENT_NATIVE_SHOW_RESULT_CHANNEL = "Native_Show_Result_Channel";
	//关闭
	public static final String EVENT__NATIVE_CLOSE_CALL = "Native_Close_Call";
	public static final String EVENT_NATIVE_CLOSE_RESULT = "Native_Close_Result";
	
	//广告视频
	//缓存状态
	public static final String EVENT_REWARDVIDEO_CHECKCACHE_CALL = "RewardView_CheckCache_Call";
	public static final String EVENT_REWARDVIDEO_CHECKCACHE_RESULT = "RewardView_CheckCache_Result";
	//请求//返回
	public static final String EVENT_REWARDVIDEO_REQUEST_CALL = "RewardView_Request_Call_Channel";
	public static final String EVENT_REWARDVIDEO_REQUEST_RESULT = "RewardView_Request_Result_Channel";
	//播放
	public static final String EVENT_REWARDVIDEO_PLAY_CALL = "RewardView_Play_Call";
	public static final String EVENT_REWARDVIDEO_PLAY_CALL_CHANNEL = "RewardView_Play_Call_Channel";
	public static final String EVENT_REWARDVIDEO_PLAY_RESULT = "RewardView_Play_Result";
	public static final String EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL = "RewardView_Play_Result_Channel";
}
