/*
 * Loads product definitions from the drateno_payinfo.xml asset into a map keyed by each product
 * element's productId attribute, then builds ProductData objects from those elements or writes
 * ProductData values back into them. The singleton's map is the only state, and init must run
 * first. Until then, lookups return null and the list methods return empty lists.
 */
package com.drateno.android.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Yodo1ProductFactory {

	private static Yodo1ProductFactory instance;

	public static final String FILE_NAME = "drateno_payinfo.xml";

	/**
	 * A later element with the same productId replaces the earlier one. Because this is a HashMap,
	 * both list methods return products in arbitrary order, not file order.
	 */
	private Map<String, Element> _elements = new HashMap<String, Element>();

	public static final String ELEMENT_ROOT_NAME = "product";
	public static final String ELEMENT_PRODUCT_ID = "productId";
	public static final String ELEMENT_PRODUCT_NAME = "productName";
	public static final String ELEMENT_PRODUCT_DESC = "productDesc";
	public static final String ELEMENT_PRODUCT_PRICE = "productPrice";
	public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated";
	public static final String ELEMENT_PRODUCT_CURRENCY = "currency";
	public static final String ELEMENT_PRODUCT_COIN = "coin";
	public static final String ELEMENT_PRODUCT_FID = "fid";

	private Yodo1ProductFactory() {
	}

	public static Yodo1ProductFactory getInstance() {
		if (instance == null) {
			instance = new Yodo1ProductFactory();
		}
		return instance;
	}

	/**
	 * Calling this again adds or replaces entries but never removes ones from an earlier load.
	 */
	public void init(Context context) throws Exception {
		InputStream is = context.getAssets().open(FILE_NAME);

		if (is == null) {
			YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在"+FILE_NAME+", 并确保格式正确");
			throw new Exception();
		} else {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			builder = factory.newDocumentBuilder();
			Document document = null;
			// The asset stream is closed whether parsing succeeds or throws, and a parse failure
			// propagates to the caller.
			try {
				document = builder.parse(is);
			} finally {
				is.close();
			}
			// getElementsByTagName matches product elements at any depth below the root, not only
			// direct children.
			NodeList nodeList = document.getDocumentElement().getElementsByTagName(ELEMENT_ROOT_NAME);
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element ele = (Element) nodeList.item(i);

					String product_id = ele.getAttribute(ELEMENT_PRODUCT_ID);
					_elements.put(product_id, ele);
				}
			}
		}
	}

	public List<Element> getAllProduct() {
		List<Element> lst = new ArrayList<Element>();

		for (Entry<String, Element> entry : _elements.entrySet()) {
			lst.add(entry.getValue());
		}

		return lst;
	}

	public List<ProductData> getProducts() {
		List<ProductData> lst = new ArrayList<ProductData>();
		for (Element element : _elements.values()) {
			String productId = element.getAttribute(ELEMENT_PRODUCT_ID);
			String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
			String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);
			String priceStr = element.getAttribute(ELEMENT_PRODUCT_PRICE);
			double productPrice = 0;
			// An empty or absent price stays 0. A non-numeric value such as "abc" throws
			// NumberFormatException out of the whole call.
			if (!TextUtils.isEmpty(priceStr)) {
				productPrice = Double.parseDouble(priceStr);
			}
			String productIsRepeated = element.getAttribute(ELEMENT_PRODUCT_REPEATED);
			// Anything but the exact lowercase "false" counts as repeatable, so "False", "0" or a
			// missing attribute all give true.
			boolean isRepeated = true;
			if ("false".equals(productIsRepeated)) {
				isRepeated = false;
			}
			String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
			String coinStr = element.getAttribute(ELEMENT_PRODUCT_COIN);
			int coin = 0;
			// "10" gives 10, while "10.5" throws NumberFormatException.
			if (!TextUtils.isEmpty(coinStr)) {
				coin = Integer.parseInt(coinStr);
			}
			ProductData data = new ProductData(productId);
			data.setProductName(productName);
			data.setProductPrice(productPrice);
			data.setProductDesc(productDesc);
			data.setCoin(coin);
			data.setCurrency(currency);
			data.setIsRepeated(isRepeated);
			lst.add(data);
		}
		return lst;
	}

	
	public Element getProductElement(String productId) {
		return _elements.get(productId);
	}

	/**
	 * Parses one element the same way getProducts does and returns a new ProductData each call, so
	 * changing the result leaves the stored element untouched.
	 */
	public ProductData getProductData(String productId) {
		ProductData data;
		if (_elements.get(productId) == null) {
			data = null;
		} else {
			Element element = _elements.get(productId);
			String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
			String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);
			String priceStr = element.getAttribute(ELEMENT_PRODUCT_PRICE);
			double productPrice = 0;
			if (!TextUtils.isEmpty(priceStr)) {
				productPrice = Double.parseDouble(priceStr);
			}
			String productIsRepeated = element.getAttribute(ELEMENT_PRODUCT_REPEATED);
			boolean isRepeated = true;
			if ("false".equals(productIsRepeated)) {
				isRepeated = false;
			}
			String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
			String coinStr = element.getAttribute(ELEMENT_PRODUCT_COIN);
			int coin = 0;
			if (!TextUtils.isEmpty(coinStr)) {
				coin = Integer.parseInt(coinStr);
			}
			data = new ProductData(productId);
			data.setProductName(productName);
			data.setProductPrice(productPrice);
			data.setProductDesc(productDesc);
			data.setCoin(coin);
			data.setCurrency(currency);
			data.setIsRepeated(isRepeated);
		}
		return data;
	}

	/**
	 * Overwrites attributes on the cached DOM element itself, so later getProductData and
	 * getProducts calls see the new values. An unknown id only logs an error.
	 */
	public void updataProductData(ProductData productData) {
		String pId = productData.getProductId();
		if (_elements.get(pId) == null) {
			YLog.e("Yodo1Payment, 错误, 查询到该商品信息不存在");
		} else {
			String pName = productData.getProductName();
			String pDesc = productData.getProductDesc();
			// String.valueOf turns a price of 6 into "6.0", which getProductData parses back to
			// 6.0.
			String pPrice = String.valueOf(productData.getProductPrice());
			String pIsRepeated = String.valueOf(productData.isRepeated());
			String pCurrency = productData.getCurrency();
			String pCoin = String.valueOf(productData.getCoin());
			String pFid = productData.getChannelFid();
			String currChannelCode = Yodo1Builder.getInstance().getChannelCode();
			Element element = getProductElement(pId);
			element.setAttribute(ELEMENT_PRODUCT_NAME, pName);
			element.setAttribute(ELEMENT_PRODUCT_DESC, pDesc);
			element.setAttribute(ELEMENT_PRODUCT_PRICE, pPrice);
			element.setAttribute(ELEMENT_PRODUCT_REPEATED, pIsRepeated);
			element.setAttribute(ELEMENT_PRODUCT_CURRENCY, pCurrency);
			element.setAttribute(ELEMENT_PRODUCT_COIN, pCoin);
			// The attribute name is the fid prefix plus the current channel code, so a code of X
			// gives fidX and each channel keeps its own value.
			element.setAttribute(ELEMENT_PRODUCT_FID + currChannelCode, pFid);
			_elements.put(pId, element);
		}
	}
}
