/*
 * Describes one purchase request: product fields plus an inner Yodo1Fee that holds five fee id
 * strings. toJson flattens both into a single JSON object, named by the PAYMENT_KEY constants,
 * with the fee ids as top-level keys beside the product keys; json2Entity reads the same keys back
 * into a new instance. The fee object is created with each instance, and getYodo1Fee hands out
 * that same object, so calling its setters changes this pay info, while setYodo1Fee replaces it
 * wholesale.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class Yodo1PayInfo {
	public static final String PAYMENT_KEY_FID_CHANNEL = "fid_channel";
	public static final String PAYMENT_KEY_FID_CMCC = "fid_cmcc";
	public static final String PAYMENT_KEY_FID_CMMM = "fid_cmmm";
	public static final String PAYMENT_KEY_FID_TELECOM = "fid_telecom";
	public static final String PAYMENT_KEY_FID_UNICOM = "fid_unicom";
	public static final String PAYMENT_KEY_NUMBER = "number";
	public static final String PAYMENT_KEY_CURRENCY = "currency";
	public static final String PAYMENT_KEY_COIN = "coin";
	public static final String PAYMENT_KEY_PRODUCT_ID = "product_id";
	public static final String PAYMENT_KEY_ORDER_ID = "order_id";
	public static final String PAYMENT_KEY_REPEATED = "isrepeated";
	public static final String PAYMENT_KEY_EXTRA = "extra";
	public static final String PAYMENT_KEY_PRODUCT_PRICE = "product_price";
	public static final String PAYMENT_KEY_PRODUCT_NAME = "product_name";
	public static final String PAYMENT_KEY_PRODUCT_DESC = "product_desc";
	public static final String PAYMENT_KEY_ARG1 = "arg1";
	public static final String PAYMENT_KEY_ARG2 = "arg2";

	private String productName;
	private String productId;
	private double productPrice;
	/**
	 * Initializers run in declaration order and productName is still null here, so the description
	 * starts as null, not as the product name, and stays null until setProductDescription gets
	 * non-empty text.
	 */
	private String productDescription = productName;
	/**
	 * Defaults to true; json2Entity overwrites it only when the repeated key is present and
	 * boolean.
	 */
	private boolean isRepeated = true;
	private String extra;
	private String arg1;
	private String arg2;

	private Yodo1Fee fee = new Yodo1Fee();

	/**
	 * Omits the fee ids; Yodo1Fee has its own toString for those.
	 */
	@Override
	public String toString() {
		return "productName = " + productName + ", productId = " + productId
				 + ", productPrice = "
				+ productPrice + ", productDescription = "
				+ productDescription + ", isRepeated = " + isRepeated
				+ ", extra = " + extra + ", arg1 = " + arg1 + ", arg2 = "
				+ arg2;
	}

	/**
	 * Null text fields leave their keys out of the object. A NaN or infinite price makes put
	 * throw, which is caught, so the result is then an empty string rather than JSON.
	 */
	public String toJson() {
		try {
			JSONObject reqJson = new JSONObject();
			reqJson.put(PAYMENT_KEY_PRODUCT_ID, productId);
			reqJson.put(PAYMENT_KEY_PRODUCT_NAME, productName);
			reqJson.put(PAYMENT_KEY_PRODUCT_PRICE, productPrice);
			reqJson.put(PAYMENT_KEY_PRODUCT_DESC, productDescription);
			reqJson.put(PAYMENT_KEY_REPEATED, isRepeated);
			reqJson.put(PAYMENT_KEY_EXTRA, extra);
			reqJson.put(PAYMENT_KEY_ARG1, arg1);
			reqJson.put(PAYMENT_KEY_ARG2, arg2);
			reqJson.put(PAYMENT_KEY_FID_CHANNEL, fee.getChannelFid());
			reqJson.put(PAYMENT_KEY_FID_CMCC, fee.getCmccFid());
			reqJson.put(PAYMENT_KEY_FID_UNICOM, fee.getUnicomFid());
			reqJson.put(PAYMENT_KEY_FID_TELECOM, fee.getTelecomFid());
			reqJson.put(PAYMENT_KEY_FID_CMMM, fee.getCmmmFid());
			
			return reqJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/*
	 * json to entity
	 */
	public static Yodo1PayInfo json2Entity(String json) {
		// Fields are read in a fixed order. A text key toJson left out (its value was null) reads
		// back as null; a missing or mistyped price or repeated flag throws, and the fields after it
		// stay at their defaults. The method never returns null.
		Yodo1PayInfo payInfo = new Yodo1PayInfo();
		try {
			JSONObject json2Entity = new JSONObject(json);
			payInfo.setProductId(json2Entity.optString(PAYMENT_KEY_PRODUCT_ID, null));
			payInfo.setProductName(json2Entity.optString(PAYMENT_KEY_PRODUCT_NAME, null));
			payInfo.setProductPrice(json2Entity.getDouble(PAYMENT_KEY_PRODUCT_PRICE));
			payInfo.setProductDescription(json2Entity.optString(PAYMENT_KEY_PRODUCT_DESC, null));
			payInfo.setRepeated(json2Entity.getBoolean(PAYMENT_KEY_REPEATED));
			payInfo.setExtra(json2Entity.optString(PAYMENT_KEY_EXTRA, null));
			payInfo.setArg1(json2Entity.optString(PAYMENT_KEY_ARG1, null));
			payInfo.setArg2(json2Entity.optString(PAYMENT_KEY_ARG2, null));
			// These setters write into the fee object created along with payInfo, since
			// getYodo1Fee returns it directly.
			payInfo.getYodo1Fee().setChannelFid(json2Entity.optString(PAYMENT_KEY_FID_CHANNEL, null));
			payInfo.getYodo1Fee().setCmccFid(json2Entity.optString(PAYMENT_KEY_FID_CMCC, null));
			payInfo.getYodo1Fee().setUnicomFid(json2Entity.optString(PAYMENT_KEY_FID_UNICOM, null));
			payInfo.getYodo1Fee().setTelecomFid(json2Entity.optString(PAYMENT_KEY_FID_TELECOM, null));
			payInfo.getYodo1Fee().setCmmmFid(json2Entity.optString(PAYMENT_KEY_FID_CMMM, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payInfo;
	}

	public Yodo1Fee getYodo1Fee() {
		return fee;
	}

	/**
	 * Parameter order is channel, cmcc, cmmm, unicom, telecom, which differs from the field order
	 * in Yodo1Fee. A new object replaces the old one, so references obtained earlier from
	 * getYodo1Fee no longer affect this instance.
	 */
	public void setYodo1Fee(String channelFid, String cmccFid, String cmmmFid,
			String unicomFid, String telecomFid) {
		this.fee = new Yodo1Fee(channelFid, cmccFid, cmmmFid, unicomFid,
				telecomFid);
	}

	public boolean isRepeated() {
		return isRepeated;
	}

	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getProductDescription() {
		return productDescription;
	}

	/**
	 * Null or empty text is ignored and the previous description kept, so this setter cannot clear
	 * a description once set; a description key missing in json2Entity likewise keeps the current
	 * value.
	 */
	public void setProductDescription(String productDescription) {
		if (!TextUtils.isEmpty(productDescription)) {
			this.productDescription = productDescription;
		}
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * Non-static inner class, so each instance is bound to an enclosing Yodo1PayInfo and can only
	 * be created through one.
	 */
	public class Yodo1Fee {
		private String channelFid;
		private String cmccFid;
		private String unicomFid;
		private String telecomFid;
		private String cmmmFid;

		public Yodo1Fee() {
		}

		/**
		 * Same argument order as setYodo1Fee, with cmmm before unicom and telecom.
		 */
		public Yodo1Fee(String channelFid, String cmccFid, String cmmmFid,
				String unicomFid, String telecomFid) {
			this.channelFid = channelFid;
			this.cmccFid = cmccFid;
			this.cmmmFid = cmmmFid;
			this.unicomFid = unicomFid;
			this.telecomFid = telecomFid;
		}

		@Override
		public String toString() {
			return "[yodo1fee] - channelFid = " + channelFid + ", cmccFid = "
					+ cmccFid + ", unicomFid = " + unicomFid
					+ ", telecomFid = " + telecomFid + ", cmmmFid = " + cmmmFid;
		}

		public String getChannelFid() {
			return channelFid;
		}

		public void setChannelFid(String channelFid) {
			this.channelFid = channelFid;
		}

		public String getCmccFid() {
			return cmccFid;
		}

		public void setCmccFid(String cmccFid) {
			this.cmccFid = cmccFid;
		}

		public String getUnicomFid() {
			return unicomFid;
		}

		public void setUnicomFid(String unicomFid) {
			this.unicomFid = unicomFid;
		}

		public String getTelecomFid() {
			return telecomFid;
		}

		public void setTelecomFid(String telecomFid) {
			this.telecomFid = telecomFid;
		}

		public String getCmmmFid() {
			return cmmmFid;
		}

		public void setCmmmFid(String cmmmFid) {
			this.cmmmFid = cmmmFid;
		}

	}
}
