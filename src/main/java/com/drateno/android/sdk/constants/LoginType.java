/*
 * Login kinds, each with a numeric value, a display name and a channel code; toString returns the
 * display name, and getEntry maps a number back to its constant.
 */
package com.drateno.android.sdk.constants;

public enum LoginType {
	
	/*
	 * 渠道登陆
	 */
	Channel(0, "支付渠道账号登陆", "Channel"),
	
	/*
	 * 设备登陆
	 */
	Device(1, "设备登陆", "Device"),
	
	/**
	 * 谷歌账号登陆
	 */
	Google(2, "谷歌账号登陆", "Google"),
	
	/*
	 * Yodo1账号登录
	 */
	Drateno(3, "游道易账号登录", "Drateno"),
	
	/*
	 * 微信登陆
	 */
	Wechat(4, "微信登录", "WECHAT"),
	
	/*
	 * 新浪微博登陆
	 */
	Sina(5, "新浪微博登录", "SINA"),
	
	/*
	 * QQ登陆
	 */
	QQ(6, "QQ登录", "QQ");
	
	private int value;
	private String name;
	/**
	 * Holds "WECHAT", "SINA" and "QQ" in upper case, while the other constants keep their
	 * mixed-case names.
	 */
	private String channelCode;
	
	LoginType(int vlaue, String name, String channelCode) {
		this.value = vlaue;
		this.name = name;
		this.channelCode = channelCode;
	}
	
	public String getName() {
		return this.name;
	}

	public String toString() {
		return this.name;
	}
	
	public int value() {
		return this.value;
	}
	
	public String getChannelCode() {
		return this.channelCode;
	}
	
	/**
	 * Searches values() one by one; an unknown number such as 9 returns Channel, not null, so
	 * callers cannot tell it from a real 0.
	 */
	public static LoginType getEntry(int value) {
		for (LoginType type : LoginType.values()) {
			if(value==type.value()){
				return type;
			}
		}
		return LoginType.Channel;
	}
}
