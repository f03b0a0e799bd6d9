package com.drateno.plugin.account;

import android.app.Application;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of third-party login plugins, keyed by getPluginCode and filled by
 * initAccountPlugin from the comma list in the config key "account_plugin_code".
 */
public class AccountPluginFactory {

	/**
	 * Each configured code is appended to this prefix, so code "QQ" loads AccountPluginQQ.
	 */
	private final String PACKAGE_NAME = "com.drateno.plugin.account.AccountPlugin";
	private Map<String, Yodo1AccountPluginBase> _plugins = new HashMap<String, Yodo1AccountPluginBase>();
	private static AccountPluginFactory instance;

	private AccountPluginFactory() {
	}

	public static AccountPluginFactory getInstance() {
		if (instance == null) {
			instance = new AccountPluginFactory();
		}
		return instance;
	}

	public Yodo1AccountPluginBase getPlugin(String code) {
		return _plugins.get(code);
	}

	/**
	 * Returns the registry map itself, not a copy.
	 */
	public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
		return _plugins;
	}

	/**
	 * Codes are trimmed, so "QQ, WECHAT" loads AccountPluginQQ and AccountPluginWECHAT. Entries
	 * are keyed by getPluginCode, not the configured code, and a later plugin with the same code
	 * replaces the earlier one.
	 */
	public void initAccountPlugin(Application application) {
		String classStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("account_plugin_code");
		YLog.i("AccountPluginFactory , classStr = " + classStr);
		if (TextUtils.isEmpty(classStr)) {
			return;
		}
		String[] codes = classStr.split(",");
		for (int i = 0; i < codes.length; i++) {
			try {
				Class<?> clz = Class.forName(PACKAGE_NAME + codes[i].trim());
				// Needs a public no-argument constructor. A class that is not a
				// Yodo1AccountPluginBase fails here and is skipped.
				Yodo1AccountPluginBase plugin = clz.asSubclass(Yodo1AccountPluginBase.class).newInstance();
				// A null or empty code leaves the plugin out of the registry.
				if (!TextUtils.isEmpty(plugin.getPluginCode())) {
					_plugins.put(plugin.getPluginCode(), plugin);
				}
			} catch (Exception e) {
				// plugin class missing or not instantiable; skip it
				YLog.i("AccountPluginFactory , plugin not found : " + codes[i]);
			}
		}
	}
}
