/*
 * Default UI adapter whose hooks are mostly empty; exit and showChannelLogo carry real behaviour.
 * exit loads a UIUtils class by name and passes it the activity plus a Handler that turns the
 * reply message into a callback result. onShow forwards to showFloatButton and records the flag
 * that isShowFloatButton reads and setShowFloatButtonFlag overwrites. showChannelLogo fills the
 * given layout with a full-size image named by getChannelLogoName.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;

import java.lang.reflect.Method;

public class UIAdapterBase {

	/**
	 * Tracks only what onShow or setShowFloatButtonFlag last set, not whether a button is actually
	 * on screen.
	 */
	private boolean isShowFloatButton = false;

	public void openCommunity(Activity activity, ChannelSDKCallback callback) {
	}

	public void openBBS(Activity activity) {

	}

	public void openFeedback(Activity activity) {

	}

	public void antiAddiction(Activity activity, String needNot, ChannelSDKCallback callback) {
	}

	public void showFloatButton(Activity activity, boolean isShow) {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void exit(Activity activity, final ChannelSDKCallback callback) {
		// The no-argument Handler binds to the calling thread's Looper, so exit must be called on
		// a thread that has one.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				// exit confirmed
				case 1:
					if (callback != null) {
						callback.onResult(1, 0, "");
					}
					break;
				// Any other message code, for example what == 0, reports 2 to the callback.
				default:
					if (callback != null) {
						callback.onResult(2, 0, "");
					}
					break;
				}
			}
		};
		try {
			// Looked up by name, so a missing class ends in the caught exception below and the
			// callback is never called.
			Class<?> uiUtilsClass = Class.forName("com.drateno.android.sdk.view.UIUtils");
			if (uiUtilsClass != null) {
				Method exit = uiUtilsClass.getDeclaredMethod("exit", Activity.class, Handler.class);
				// Creates UIUtils with its no-argument constructor and calls exit(Activity,
				// Handler). Any result reaches the callback only through mHandler.
				exit.invoke(uiUtilsClass.newInstance(), activity, mHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasMoreGame() {
		return false;
	}

	public void moreGame(Activity activity) {
	}

	public void onShow(Activity activity, boolean isShow) {
		// The subclass hook runs before the flag is stored, so a hook that throws leaves the flag
		// unchanged.
		showFloatButton(activity, isShow);
		isShowFloatButton = isShow;
	}

	public boolean isShowFloatButton(Activity activity) {
		return isShowFloatButton;
	}

	public void setShowFloatButtonFlag(boolean isShow) {
		isShowFloatButton = isShow;
	}

	// --====================--Show Launch Image--========================--//

	public String getChannelLogoName(Context context) {
		return "";
	}

	public boolean isShowYodo1Logo(Context context) {
		// Defaults to true, unlike the other launch-image hooks.
		return true;
	}

	public void showYodo1Logo(Activity activity, FrameLayout mLayout) {
	}

	public void showChannelLogo(Activity activity, FrameLayout mLayout, String launchImageType) {
		FrameLayout channelLogoLayout = new FrameLayout(activity);
		channelLogoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		channelLogoLayout.setBackgroundColor(Color.WHITE);

		String logoName = getChannelLogoName(activity);

		ImageView imageview = new ImageView(activity);
		mLayout.setBackgroundColor(Color.WHITE);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageview.setLayoutParams(layoutParams);
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		// The drawable id is resolved at runtime through RR from the subclass-supplied name.
		int reImageResId = RR.drawable(activity, logoName);

		imageview.setImageResource(reImageResId);
		// The image goes straight into the caller's layout, which was given a white background
		// above.
		mLayout.addView(imageview);
	}
}
