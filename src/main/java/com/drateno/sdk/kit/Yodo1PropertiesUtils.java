/*
 * Lazily created singleton holding two Properties tables, one from a raw resource named by
 * FILE_NAME_PROPERTIES and one from an assets file. initProperties must run before
 * getBasicConfigValue or putBasicConfigValue; otherwise these log and return null or false.
 * putBasicConfigValue changes only the in-memory table. Both loaders close their stream in
 * finally. The raw loader can return a partly filled table after an exception, while the assets
 * loader returns null.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Yodo1PropertiesUtils {

	public static final String FILE_NAME_PROPERTIES = "drateno_games_config";

	private static Yodo1PropertiesUtils mInstance;
	private Properties mBasicConfig;
	/**
	 * Cached from the first assets file requested, so later calls with a different filePath still
	 * read this first table.
	 */
	private Properties mBasicConfig_assets;

	private Yodo1PropertiesUtils() {
	}

	public static Yodo1PropertiesUtils getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1PropertiesUtils();
		}
		return mInstance;
	}

	public void initProperties(Context context) {
		// Loads once; if the resource lookup fails the table stays null and a later call retries.
		if (mBasicConfig == null) {
			int resId = RR.raw(context, FILE_NAME_PROPERTIES);
			// Only ids above zero are treated as found.
			if (resId > 0) {
				mBasicConfig = getPropertiesFromRaw(context, resId);
			} else {
				YLog.d("yodo1properties file is not find, filename : " + FILE_NAME_PROPERTIES);
			}
		}
	}

	public String getBasicConfigValue(String key) {
		String value = null;
		if (mBasicConfig == null) {
			YLog.d("get error, yodo1properties is not init ...");
		} else {
			value = mBasicConfig.getProperty(key);
			// Missing keys and empty values are both logged, and the value, null or empty, is
			// returned as is.
			if (TextUtils.isEmpty(value)) {
				YLog.d("yodo1properties, property not found : " + key);
			}
		}

		return value;
	}

	public boolean putBasicConfigValue(String key, String value) {
		boolean result = true;
		if (mBasicConfig == null) {
			YLog.d("put error, yodo1properties is not init ...");
			result = false;
		} else {
			// Properties rejects null keys and values, so either one throws NullPointerException
			// here.
			mBasicConfig.put(key, value);
		}
		return result;
	}

	/**
	 * 获取raw文件下的properties文件中的内容
	 */
	public static Properties getPropertiesFromRaw(Context context, int resID) {
		Properties props = null;
		InputStream inputStream = null;

		try {
			if (resID > 0) {
				props = new Properties();
				inputStream = context.getResources().openRawResource(resID);
				// If loading throws, the table created above is still returned, possibly empty or
				// partial.
				props.load(inputStream);
			} else {
				YLog.d("res not found : " + resID);
			}
		} catch (IOException e) {
			e.printStackTrace();
			YLog.d("getPropertiesFromRaw failed");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return props;
	}

	public String getBasicConfigValueFromAssets(Context context, String filePath, String key) {
		if (mBasicConfig_assets == null) {
			// A failed load leaves the field null, so the next call tries again, possibly with
			// another path.
			mBasicConfig_assets = getPropertiesFromAssets(context, filePath);
		}
		if (mBasicConfig_assets == null) {
			return null;
		}

		String value = mBasicConfig_assets.getProperty(key);
		if (TextUtils.isEmpty(value)) {
			YLog.d("yodo1properties, property not found : " + key);
		}

		return value;
	}

	public static Properties getPropertiesFromAssets(Context context, String filePath) {

		Properties props = null;
		InputStream inputStream = null;
		try {
			if (TextUtils.isEmpty(filePath)) {
				YLog.d("filePath is null : ");
			} else {
				props = new Properties();
				inputStream = context.getAssets().open(filePath);
				props.load(inputStream);
			}
		} catch (Exception e) {
			YLog.d("getProperties failed : " + filePath);
			// Any failure, including a missing asset, yields null rather than a partial table.
			props = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return props;
	}
}
