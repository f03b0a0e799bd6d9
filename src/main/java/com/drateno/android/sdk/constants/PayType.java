/*
 * Payment methods with a display name and a number from 1 to 4; getEntry returns the match, or
 * channel for any other number, such as 0.
 */
package com.drateno.android.sdk.constants;

public enum PayType {
	
	wechat("微信支付", 1),
	
	alipay("支付宝", 2),
	
	channel("渠道支付", 3),
	
	carriers("短信支付", 4);
	
	private String name;
	
	private int value;
	
	PayType(String name, int value) {
		this.name = name; 
		this.value = value;
	}
	
	public int val() {
		return value;
	}

	public String getName() {
		return name;
	}
	
	public static PayType getEntry(int value) {
		for (PayType type : PayType.values()) {
			if(value == type.val()){
				return type;
			}
		}
		return PayType.channel;
	}
}
