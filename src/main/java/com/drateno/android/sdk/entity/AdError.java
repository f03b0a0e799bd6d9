/*
 * Carries an ad failure as an ErrorType plus a message; getEntry builds one from an integer code,
 * and uses the type's fixed built-in message whenever the supplied text is null or empty.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

public class AdError {
	public AdError(){
		
	}
	public AdError(ErrorType type){
		this.mType = type;
		
		switch (mType) {
		case LOAD_FAILED:
			this.msg = "加载失败";
			break;
		case NO_SUPPORT:
			this.msg = "该渠道不支持此类型的广告";
			break;
		default:
			this.msg = "出现异常";
			break;
		}
	}
	
	public AdError(ErrorType type,String msg){
		this.mType = type;
		this.msg = msg;
	}
	
	public static AdError getEntry(int code,String msg){
		
		ErrorType errorTyep = ErrorType.getEntry(code);
		if(!TextUtils.isEmpty(msg))
			return new AdError(errorTyep,msg);
		return new AdError(errorTyep);
	}

	public ErrorType mType;
	public String msg;
	public enum ErrorType{
		ERROR(0),
		NO_SUPPORT(1),
		LOAD_FAILED(2),;
		private int value;
		
		private ErrorType(int value){
			this.value = value;
		}
		
		public int value(){
			return value;
		}
		
		/**
		 * Scans the three values in turn; any unmatched code, such as 7 or -1, yields ERROR, never
		 * null.
		 */
		public static ErrorType getEntry(int value){
			for (ErrorType type : ErrorType.values()) {
				if (value == type.value()) {
					return type;
				}
			}
			return ERROR;
		}
		
	}
	
}
