/*
 * Builds one process-wide ChannelAdapterFactory that maps channel codes to ChannelAdapterBase
 * instances. initChannelAdapters reads the comma-separated sdk_code config value and loads one
 * adapter class per code by reflection. Each adapter is stored under the code the adapter itself
 * reports, and later lookups read that same map.
 */
package com.drateno.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelAdapterFactory {
	
	/**
	 * Set only after at least one adapter has been created, so a call that loads nothing lets a
	 * later call try again.
	 */
	private boolean channelInit = false;
	
	private final String PACKAGE_NAME = "com.drateno.sdk.channel.ChannelAdapter";
	private final String SDK_CODE = "sdk_code";
	
	/**
	 * Keys come from each adapter's getChannelCode(), not from the sdk_code entry, so two adapters
	 * reporting the same code leave only the later one.
	 */
	private Map<String, ChannelAdapterBase> _channelAdapters = null;
	
	private static ChannelAdapterFactory instance = null;
	
	private ChannelAdapterFactory() {
		_channelAdapters = new HashMap<String, ChannelAdapterBase>();
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ChannelAdapterFactory getInstance() {
		if(instance == null) {
			instance = new ChannelAdapterFactory();
		}
		return instance;
	}
	
	public ChannelAdapterBase getChannelAdapter(String channelcode) {
		// Returns null for a code with no loaded adapter.
		return _channelAdapters.get(channelcode);
	}
	
	public Map<String, ChannelAdapterBase> getAllChannelAdapter() {
		// Returns the map itself, so callers see adapters added by a later init.
		return _channelAdapters;
	}
	
	public void initChannelAdapters(Context context) {
		// Once any adapter has loaded, repeat calls return at once and never reread the config.
		if (channelInit) {
			return;
		}
		String cstr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SDK_CODE);
		if(TextUtils.isEmpty(cstr)) {
			return;
		}
		String[] codes = cstr.split(",");
		
		Log.i("ChannelAdapterFactory ", " sdk_code串为 : " + cstr);
		for (int i = 0; i < codes.length; ++i) {
			try {
				// Each code is appended to the fixed prefix, e.g. code "Xyz" loads class
				// com.drateno.sdk.channel.ChannelAdapterXyz; spaces around commas are kept and break
				// the name.
				String classStr = PACKAGE_NAME + codes[i];
				Log.i("ChannelAdapterFactory ", " 准备实例化 : " + PACKAGE_NAME + codes[i]);
				Class clz = Class.forName(classStr);
				if(clz != null) {
					// asSubclass throws ClassCastException when the class does not extend
					// ChannelAdapterBase; the catch below then skips that code and moves to the
					// next.
					clz.asSubclass(ChannelAdapterBase.class);
					ChannelAdapterBase ci = (ChannelAdapterBase)clz.newInstance();
					_channelAdapters.put(ci.getChannelCode(), ci);
					channelInit = true;
					Log.i("ChannelAdapterFactory ", " 实例化渠道SDK" + classStr + ", 地址 = " + ci);
				}
			} catch (Exception e) {
			}
		}
	}
	
}
