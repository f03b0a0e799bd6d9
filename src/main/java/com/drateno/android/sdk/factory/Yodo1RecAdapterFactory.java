/*
 * Keeps one lazily created instance that loads an adapter by reflection. initRecAdapter reads the
 * "rec_code" config value, instantiates the matching class and stores it in a map keyed by that
 * code. getAdapter later returns the map entry for the stored code.
 */
package com.drateno.android.sdk.factory;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.rec.AdapterRecBase;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

public class Yodo1RecAdapterFactory {
	private static final String PACKAGE_NAME = "com.drateno.rec.channel.AdapterRec";
	private static Yodo1RecAdapterFactory instance;
	private Map<String, AdapterRecBase> adapters = new HashMap<String, AdapterRecBase>();
	private String channel_code = "";
	
	public static Yodo1RecAdapterFactory getInstance(){
		if(instance == null){
			instance = new Yodo1RecAdapterFactory();
		}
		return instance;
	}
	
	private Yodo1RecAdapterFactory(){
		
	}
	
	public Map<String, AdapterRecBase> getAdapters(){
		return adapters;
	}
	
	/**
	 * Returns null when no code is stored, which includes before initRecAdapter runs. It also
	 * returns null when loading failed, because the code is saved before the reflective load.
	 */
	public AdapterRecBase getAdapter(){
		if(!TextUtils.isEmpty(channel_code)){
			return adapters.get(channel_code);
		}else{
			return null;
		}
	}
	
	/**
	 * For a code X the class loaded is com.drateno.rec.channel.AdapterRecX, created through its
	 * no-argument constructor. Any failure is silently dropped and the map is left unchanged.
	 */
	public void initRecAdapter(Context context){
		channel_code =  Yodo1GameUtils.getConfigParameter("rec_code");
		try {
			// The adapter class name is the package prefix followed by the channel code
			Class<?> clz = Class.forName(PACKAGE_NAME + channel_code);
			AdapterRecBase adapter = (AdapterRecBase) clz.newInstance();
			adapters.put(channel_code, adapter);
			YLog.i("AdvertAdapterFactory --- 实例化录屏插件"+channel_code+", 地址 = "+(PACKAGE_NAME + channel_code));
		} catch (Exception e) {}
	}
	
}
