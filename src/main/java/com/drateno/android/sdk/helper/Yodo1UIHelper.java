package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.os.Handler;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * Routes exit and more-games calls to the UI adapter of the current channel.
 */
public class Yodo1UIHelper {

	private static Yodo1UIHelper instance;

	private Yodo1UIHelper() {
	}

	public static Yodo1UIHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1UIHelper();
		}
		return instance;
	}

	/**
	 * The caller's callback gets 1 about 500 ms after the channel confirms exit, and 2 when the
	 * channel reports any other code; when a CMCC adapter with a UI adapter is also registered, it
	 * gets the CMCC exit's result instead. If the channel has no UI adapter, the callback is never
	 * called.
	 */
	public void exit(final Activity activity, final ChannelSDKCallback callback) {
		YLog.i("Yodo1UIHelper, exit call ...");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String channelCode = Yodo1Builder.getInstance().getChannelCode();
				// getChannelAdapter's result is dereferenced directly, so an unregistered channel
				// code fails here.
				UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode).getUIAdapter();
				if (uiAdapterBase != null) {
					uiAdapterBase.exit(activity, new ChannelSDKCallback() {
						@Override
						public void onResult(int retCode, int flag, String params) {
							YLog.i("Yodo1UIHelper, exit callback, status = " + retCode + ", errorCode = " + flag + ", params = " + params);
							if (retCode == 1) {
								// When a CMCC adapter is also present, its exit is run with the
								// caller's callback, which then gets CMCC's result instead of the
								// delayed post below.
								if (!"CMCC".equals(channelCode)) {
									//若引入渠道为CMCC则不再进行检查
									final ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter("CMCC");
									if(null != channelBase){
										YLog.i("Yodo1UIHelper, 退出时检测到渠道为CMCC, 将执行移动退出逻辑");
										UIAdapterBase uiAdapterBase_CMCC = channelBase.getUIAdapter();
										if(null != uiAdapterBase_CMCC){
											uiAdapterBase_CMCC.exit(activity, callback);
											return;
										}
									}else{
										YLog.i("找不到CMCC渠道引入");
									}
								}
								// report the exit result after a short delay
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										callback.onResult(1, 0, "");
									}
								}, 500);
							} else {
								callback.onResult(2, 0, "");
							}
						}
					});

				}

			}
		});

	}

	public void moreGame(final Activity activity) {
		YLog.i("Yodo1UIHelper, moreGame call ...");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode()).getUIAdapter();
				if (uiAdapterBase != null) {
					uiAdapterBase.moreGame(activity);
				}
			}
		});
	}

	/**
	 * Runs on the calling thread, unlike moreGame and exit. Returns false when the channel has no
	 * UI adapter.
	 */
	public boolean hasMoreGame() {
		YLog.i("Yodo1UIHelper, hasMoreGame call ...");
		UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode())
				.getUIAdapter();
		if (uiAdapterBase != null) {
			return uiAdapterBase.hasMoreGame();
		}
		return false;
	}

}
