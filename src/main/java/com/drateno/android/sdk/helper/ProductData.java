/*
 * Holds one product's details and order data, and converts them to and from JSON. Instances come
 * either from the product factory lookup in build or from parsing a JSON string in getProductData.
 * getJson writes most fields back under the same keys, with channelFid stored as "marketId". The
 * display price is filled in lazily by getPriceDisplay from currency and price, unless a value was
 * set explicitly.
 */
package com.drateno.android.sdk.helper;

import android.text.TextUtils;

import com.drateno.android.sdk.exception.ProductNotFindException;

import org.json.JSONObject;

public class ProductData {

	public static final String CURRENCY_CNY = "CNY";
	public static final String CURRENCY_USD = "USD";
	public static final String CURRENCY_JPY = "JPY";
	public static final String CURRENCY_EUR = "EUR";
	public static final String CURRENCY_HKD = "HKD";
	public static final String CURRENCY_AUD = "AUD";
	public static final String CURRENCY_CAD = "CAD";

	private String orderId;
	private String productId;
	private String productName;
	/**
	 * Field initializers run in order while productName is still null, so the description starts
	 * as null.
	 */
	private String productDesc = productName;
	private double productPrice;
	private boolean isRepeated = true;
	private String currency = CURRENCY_CNY;
	private int coin = 0;
	private String priceDisplay = "";
	private String channelFid;
	private String paytime;
	private String extras;

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	protected ProductData(String productId) {
		this.productId = productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductId() {
		return productId;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * Empty or null input is ignored and the current description is kept. setCurrency follows the
	 * same rule, so the currency stays CNY by default.
	 */
	public void setProductDesc(String productDesc) {
		if (!TextUtils.isEmpty(productDesc)) {
			this.productDesc = productDesc;
		}
	}

	public boolean isRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		if (!TextUtils.isEmpty(currency)) {
			this.currency = currency;
		}
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	/**
	 * Computes and caches the text on the first call when nothing was set. A 6.0 CNY product
	 * yields "¥6.0", EUR gives "€", and every other currency gets "$". Later price or currency
	 * changes do not refresh a cached value.
	 */
	public String getPriceDisplay() {
		if (TextUtils.isEmpty(priceDisplay)) {
			if (CURRENCY_CNY.equals(this.currency)) {
				priceDisplay = "¥" + productPrice;
			} else if (CURRENCY_EUR.equals(this.currency)) {
				priceDisplay = "€" + productPrice;
			} else {
				priceDisplay = "$" + productPrice;
			}
		}
		return priceDisplay;
	}

	protected void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}

	public String getChannelFid() {
		return channelFid;
	}

	protected void setChannelFid(String channelFid) {
		this.channelFid = channelFid;
	}

	public String getExtras() {
		return extras;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	@Override
	public String toString() {
		// Prints the priceDisplay field as stored, so it is empty until getPriceDisplay or
		// setPriceDisplay has filled it.
		return "orderId = " + orderId + ", productId = " + productId
				+ ", productName = " + productName + ", price = "
				+ productPrice + ", decs = " + productDesc + ", isRepeated = "
				+ isRepeated + ", currency = " + currency + ", coin = " + coin
				+ ", DisplayPrice = " + priceDisplay + ", channelFid = "
				+ channelFid + ", paytime = " + paytime;
	}

	/**
	 * Looks the id up in the product factory singleton and throws ProductNotFindException instead
	 * of returning null.
	 */
	public static ProductData build(String productId)
			throws ProductNotFindException {
		ProductData pd = Yodo1ProductFactory.getInstance().getProductData(
				productId);
		if (pd == null) {
			throw new ProductNotFindException(productId);
		} else {
			return pd;
		}
	}

	/**
	 * optString yields an empty string for missing keys, so absent fields become "" rather than
	 * null. The whole method returns null when building the JSONObject throws.
	 */
	public static ProductData getProductData(String jsonString) {
		ProductData data = null;
		try {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString);
			String productId = jsonObject.optString("productId");
			String orderId = jsonObject.optString("orderId");
			String marketId = jsonObject.optString("marketId");
			String productName = jsonObject.optString("productName");
			String productPrice = jsonObject.optString("price");
			String desc = jsonObject.optString("description");
			String display = jsonObject.optString("priceDisplay");
			String currency = jsonObject.optString("currency");
			String coin = jsonObject.optString("coin");
			String paytime = jsonObject.optString("paytime");
			data = new ProductData(productId);
			data.setOrderId(orderId);
			data.setChannelFid(marketId);
			data.setProductName(productName);
			try {
				// An empty or non-numeric price is logged and left at 0.0, and the rest of the
				// object is still filled.
				data.setProductPrice(Double.parseDouble(productPrice));
			} catch (Exception e) {
				e.printStackTrace();
			}
			data.setProductDesc(desc);
			// An empty value here leaves getPriceDisplay to compute one from price and currency.
			data.setPriceDisplay(display);
			data.setCurrency(currency);
			data.setPaytime(paytime);
			try {
				// A missing or non-numeric coin is logged and leaves the default 0.
				data.setCoin(Integer.parseInt(coin));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * priceDisplay is written through its getter, so it may be computed and cached here. Paytime,
	 * extras and isRepeated are not written, and org.json drops keys whose value is null. A NaN or
	 * infinite price makes put throw, and the method then returns null.
	 */
	public JSONObject getJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("orderId", this.orderId);

			jsonObject.put("productId", this.productId);
			jsonObject.put("marketId", this.channelFid);
			jsonObject.put("productName",
					this.productName);
			jsonObject.put("price", this.productPrice);
			jsonObject.put("description", this.productDesc);
			jsonObject.put("priceDisplay", this.getPriceDisplay());
			jsonObject.put("currency", this.currency);
			jsonObject.put("coin",
					this.coin);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
}
