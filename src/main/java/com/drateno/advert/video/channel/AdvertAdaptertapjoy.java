/*
 * Adapts the Tapjoy SDK to the shared video-ad adapter interface. onCreate hands the activity to
 * the Tapjoy core singleton. reloadVideoAdvert builds a fresh placement and requests content once
 * the SDK reports a connection, and showVideoAdvert plays that placement on the UI thread.
 * Placement and video listeners turn SDK events into reload results (ready or failed) and play
 * events (display, finish, close) on the last callbacks passed in. The isReady flag links the two
 * paths: onContentReady sets it, and a show attempt or a completed video clears it, so each show
 * needs a new successful reload.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.drateno.advert.plugin.tapjoy.AdConfigTapjoy;
import com.drateno.advert.plugin.tapjoy.AdvertCoreTapjoy;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdaptertapjoy extends AdVideoAdapterBase {

	/**
	 * Replaced on every reload. It stays null until the first reload that finds Tapjoy connected,
	 * and showVideoAdvert checks for that null before playing.
	 */
	private TJPlacement directPlayPlacement;
	private boolean isConnect; // Tapjoy.isConnected()
	private boolean isInitSuccess = false;
	/**
	 * Set only by onContentReady and read by videoAdvertIsLoaded and showVideoAdvert, so it
	 * reflects the latest request rather than the SDK's own state.
	 */
	private boolean isReady;

	/**
	 * Both callbacks hold only the most recent caller, and listener events report to whichever one
	 * was stored last.
	 */
	private Yodo1VideoReloadCallback reloadCallback;
	private Yodo1VideoCallback callback;

	@Override
	public String getAdvertCode() {
		return "Tapjoy";
	}

	@Override
	public void onCreate(Activity activity) {
		// 初始化
		AdvertCoreTapjoy.getInstance().init(activity);
	}

	// 初始化视频视图
	private void onConnectSuccess() {
		// Runs on every reload while connected. Each call fetches a new placement bound to
		// videoListener and re-registers the video and currency listeners, dropping the previous
		// placement reference.
		YLog.i("AdvertAdapterTapjoy, video onConnectSuccess");
		directPlayPlacement = Tapjoy.getPlacement(AdConfigTapjoy.placementVideo, videoListener);

		// Listener for TJPlacement video events.
		directPlayPlacement.setVideoListener(new TJPlacementVideoListener() {

			public void onVideoStart(TJPlacement placement) {
				YLog.i("Tapjoy Video has started has started for: " + placement.getName());
			}

			public void onVideoError(TJPlacement placement, String message) {
				YLog.i("Tapjoy Video error: " + message + " for " + placement.getName());
			}

			public void onVideoComplete(TJPlacement placement) {
				YLog.i("Tapjoy Video has completed for: " + placement.getName());
				// Sending FINISH and clearing isReady both depend on a show having stored a
				// callback; with none stored, the flag stays set.
				if (callback != null) {
					callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, AdvertAdaptertapjoy.this.getAdvertCode());
					isReady = false;
				}
			}
		});
		/*
		 * Optional method. - Set the currency listener if you want to receive a
		 * notification upon completion of a purchasing transaction. The name and
		 * amount of the virtual good purchased will be provided to you via the
		 * onEarnedCurrency callback.
		 */
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
			@Override
			public void onEarnedCurrency(String currencyName, int amount) {
			}
		});
		isConnect = true;
	}

	@Override
	public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback) {
		this.reloadCallback = callback;
		// With no placement configured, or while Tapjoy is not yet connected, only a log line is
		// written and the reload callback never hears a result.
		if (TextUtils.isEmpty(AdConfigTapjoy.placementVideo)) {
			YLog.e("AdvertAdapterTapjoy, placementVideo is null");
		} else {
			try {
				if (Tapjoy.isConnected()) {
					onConnectSuccess();
					// requestContent must follow onConnectSuccess, because that call creates the
					// placement; the outcome arrives later through videoListener.
					directPlayPlacement.requestContent();
				} else {
					YLog.d("Tapjoy SDK must finish connecting before requesting content.");
				}
			} catch (Exception e) {
				// Any exception or Error from the SDK is printed and swallowed, so the caller
				// again gets no reload result.
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showVideoAdvert(final Activity activity, final Yodo1VideoCallback callback) {
		this.callback = callback;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All three checks must pass: the placement exists, the SDK says its content is
				// ready, and onContentReady has marked it since the last show.
				if (directPlayPlacement != null && directPlayPlacement.isContentReady() && isReady) {
					directPlayPlacement.showContent();					
				} else {
					// Uses the captured callback parameter, so the error reaches this caller even
					// if another show replaces the field first.
					callback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", "Tapjoy");
				}
				// Cleared after the check, so a call from another thread still shows a loaded ad.
				isReady = false;
			}
		});
	}

	@Override
	public boolean videoAdvertIsLoaded(Activity activity) {
		// Reports only the flag, without asking the placement whether its content is still ready.
		return isReady;
	}

	/**
	 * Initialized with the instance, before any method can run, so onConnectSuccess always passes
	 * a non-null listener.
	 */
	private TJPlacementListener videoListener = new TJPlacementListener() {
		@Override
		public void onRequestSuccess(TJPlacement placement) {
			// A successful request marks nothing by itself; readiness waits for onContentReady.
			YLog.i("Tapjoy  onRequestSuccess");
		}

		@Override
		public void onRequestFailure(TJPlacement placement, TJError error) {
			YLog.i("Tapjoy  onRequestFailure");
			if (reloadCallback != null) {
				reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, AdvertAdaptertapjoy.this.getAdvertCode());
			}
		}

		@Override
		public void onContentReady(TJPlacement placement) {
			YLog.i("Tapjoy  onContentReady");
			// Set before notifying, so a caller that reacts to FINISH by checking
			// videoAdvertIsLoaded sees true.
			isReady = true;
			if (reloadCallback != null) {
				reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH, AdvertAdaptertapjoy.this.getAdvertCode());
			}
		}

		@Override
		public void onContentShow(TJPlacement placement) {
			YLog.i("Tapjoy  onContentShow");
			if (callback != null) {
				callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, AdvertAdaptertapjoy.this.getAdvertCode());
			}
			
		}

		@Override
		public void onContentDismiss(TJPlacement placement) {
			YLog.i("Tapjoy  onContentDismiss");
			if (callback != null) {
				callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, AdvertAdaptertapjoy.this.getAdvertCode());
			}
		}

		@Override
		public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
			YLog.i("Tapjoy  onPurchaseRequest");
		}

		@Override
		public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
			YLog.i("Tapjoy  onRewardRequest");
		}
	};

	@Override
	public void validateAdsAdapter(Activity activity) {
		AdvertCoreTapjoy.getInstance().validateAdsAdapter(activity);
	}

	@Override
	public void onCreateApplication(Application application) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		// Activity resume and pause are forwarded to the core as start and stop; the other
		// lifecycle hooks in this class do nothing.
		AdvertCoreTapjoy.getInstance().onActivityStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		AdvertCoreTapjoy.getInstance().onActivityStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}
}
