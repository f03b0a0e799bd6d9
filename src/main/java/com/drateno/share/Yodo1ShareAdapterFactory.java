package com.drateno.share;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of share adapters, keyed by getShareCode and filled by initShareAdapters.
 */
public class Yodo1ShareAdapterFactory
{
	
	/**
	 * Each configured code is appended to this prefix, so code "Drateno" loads ShareAdapterDrateno.
	 */
	private final String PACKAGE_NAME = "com.drateno.sdk.share.ShareAdapter";
	private Map<String, ShareAdapterBase> _shareAdapters = new HashMap<String, ShareAdapterBase>();
	private static Yodo1ShareAdapterFactory instance;
	
	private Yodo1ShareAdapterFactory()
	{
	}
	
	public static Yodo1ShareAdapterFactory getInstance() 
	{
		// Lazy creation is unsynchronized; the first calls are expected on one thread.
		if (instance == null)
		{
			instance = new Yodo1ShareAdapterFactory();
		}
		return instance;
	}
	
	public ShareAdapterBase getShareAdapter(String sdkCode) 
	{
		return _shareAdapters.get(sdkCode);
	}
	
	public Map<String, ShareAdapterBase> getAllShareAdapter()
	{
		// Returns the live map, so changes made by callers affect later lookups.
		return _shareAdapters;
	}
	
	public void initShareAdapters(Context context)
	{
		String classStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("share_code");
		String channelClassStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("CHANNEL_CODE");
		// The channel code is added unless it is empty or "Drateno", which avoids a second copy
		// since Drateno is always appended.
		if (TextUtils.isEmpty(channelClassStr) == false && !channelClassStr.equals("Drateno")) {
			classStr = classStr + "," + channelClassStr;
		}
		// Drateno always comes last. Because the map is keyed by share code, any adapter reporting a
		// code already registered replaces the earlier one.
		classStr = classStr + ",Drateno";
		YLog.i("ShareAdapterFactory , classStr = " + classStr);
		if (TextUtils.isEmpty(classStr) == false)
		{
			String[] sdkCodes = classStr.split(",");
			for(int i = 0; i < sdkCodes.length; i++) 
			{
				try
				{
					String className = PACKAGE_NAME + sdkCodes[i];
					YLog.i("ShareAdapterFactory , find Class : " + className);
					Class clz = Class.forName(className);
					if (clz != null) 
					{
						// asSubclass throws ClassCastException for a class that does not extend
						// ShareAdapterBase; the catch below then skips it.
						clz.asSubclass(ShareAdapterBase.class);
						ShareAdapterBase adapterBase = (ShareAdapterBase) clz.newInstance();
						// Adapters with an empty code are created but never registered.
						if (!TextUtils.isEmpty(adapterBase.getShareCode()))
						{
							_shareAdapters.put(adapterBase.getShareCode(), adapterBase);
							YLog.i("ShareAdapterFactory , 实例化分享SDK" + className + ", 地址 = " + adapterBase);
						}
					} 
				}
				catch(Exception e)
				{
					// adapter class missing or not instantiable; skip it
				}
			}
		}
	}
	
}
