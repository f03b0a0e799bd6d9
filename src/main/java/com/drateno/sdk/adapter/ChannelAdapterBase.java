package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * One channel's binding: names its adapter class for each role. Each adapter is created on first
 * use and kept; a role the channel names no class for (or whose class can't be created) is served
 * by that role's base class.
 */
public abstract class ChannelAdapterBase {

	/**
	 * Each field stays null until its getter first runs, and then holds the same instance for the
	 * life of this binding.
	 */
	private BasicAdapterBase basicAdapter;
	private AccountAdapterBase accountAdapter;
	private PayAdapterBase payAdapter;
	private UIAdapterBase uiAdapter;

	public abstract String getChannelCode();

	/**
	 * This is empty unless a channel overrides it.
	 */
	public String getSDKVersion() {
		return "";
	}

	public Class<?> getAccountAdapterClass() {
		return AccountAdapterBase.class;
	}

	public Class<?> getBasicAdapterClass() {
		return BasicAdapterBase.class;
	}

	/** Community, extra and push roles have no base class; no caller creates them. */
	public Class<?> getCommunityAdapterClass() {
		return null;
	}

	public Class<?> getExtraAdapterClass() {
		return null;
	}

	public Class<?> getPayAdapterClass() {
		return PayAdapterBase.class;
	}

	public Class<?> getPushAdapterClass() {
		return null;
	}

	public Class<?> getUIAdapterClass() {
		return UIAdapterBase.class;
	}

	/**
	 * The getter is synchronized so that two threads asking at once get one shared adapter rather
	 * than two.
	 */
	public synchronized BasicAdapterBase getBasicAdapter() {
		if (basicAdapter == null) {
			basicAdapter = create(getBasicAdapterClass(), BasicAdapterBase.class);
		}
		return basicAdapter;
	}

	public synchronized AccountAdapterBase getAccountAdapter() {
		if (accountAdapter == null) {
			accountAdapter = create(getAccountAdapterClass(), AccountAdapterBase.class);
		}
		return accountAdapter;
	}

	public synchronized PayAdapterBase getPayAdapter() {
		if (payAdapter == null) {
			payAdapter = create(getPayAdapterClass(), PayAdapterBase.class);
		}
		return payAdapter;
	}

	public synchronized UIAdapterBase getUIAdapter() {
		if (uiAdapter == null) {
			uiAdapter = create(getUIAdapterClass(), UIAdapterBase.class);
		}
		return uiAdapter;
	}

	/**
	 * clz is used only when it is a subclass of base; a null class, an unrelated class or one that
	 * fails to build falls back to base itself.
	 */
	private <T> T create(Class<?> clz, Class<T> base) {
		if (clz != null && base.isAssignableFrom(clz)) {
			try {
				// newInstance needs an accessible no-arg constructor, and any exception it throws
				// is only logged.
				return base.cast(clz.newInstance());
			} catch (Exception e) {
				YLog.e("ChannelAdapterBase, " + getChannelCode() + ", can't create " + clz.getName() + ": " + e);
			}
		}
		try {
			return base.newInstance();
		} catch (Exception e) {
			// This is reached only when the base class itself can't be built; the caller then gets
			// an unchecked exception, never null.
			throw new IllegalStateException(e);
		}
	}
}
