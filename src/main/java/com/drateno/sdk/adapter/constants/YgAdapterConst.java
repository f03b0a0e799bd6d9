/*
 * Holds shared string constants: the channel-code key, the field names used for a product entry,
 * and the two values that name a channel SDK's init mode, online or offline.
 */
package com.drateno.sdk.adapter.constants;

public class YgAdapterConst {
	public static final String CHANNEL_CODE = "CHANNEL_CODE";
	
	// 商品參數
	public static final String ELEMENT_PRODUCT_ID = "productId";
	public static final String ELEMENT_PRODUCT_NAME = "productName";
	public static final String ELEMENT_PRODUCT_DESC = "productDesc";
	public static final String ELEMENT_PRODUCT_PRICE = "productPrice";
	public static final String ELEMENT_PRODUCT_COIN = "coin";
	public static final String ELEMENT_PRODUCT_CURRENCY = "currency";
	public static final String ELEMENT_PRODUCT_FID = "fid";
	public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated";
	
	// 渠道sdk初始化模式： 在线-online, 单机-offline
	public static final String CHANNEL_SDKMODE_ONLINE = "online";
	public static final String CHANNEL_SDKMODE_OFFLINE = "offline";
}
