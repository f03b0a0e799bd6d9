package com.drateno.advert.adnative;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdNativeAdapterBase extends AdapterAdvertBase {
  /**
   * The four floats are passed through unchanged to the adapter.
   */
  public abstract void showNativeAdvert(Activity paramActivity, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, Yodo1NativeCallback paramYodo1NativeCallback);
  /**
   * Reports whether a native ad is ready to show for this Activity.
   */
  public abstract boolean nativeAdvertIsLoaded(Activity paramActivity);
  public abstract void reloadNativeAdvert(Activity paramActivity, Yodo1NativeReloadCallback nativeCallback);
  public abstract void removeNativeAdvert(Activity paramActivity);
}
