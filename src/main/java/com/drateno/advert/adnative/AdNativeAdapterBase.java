/*
 * Contract for native ad adapters. An adapter shows an ad at a position and size and reports
 * whether one is loaded. It can reload with a result callback and remove the ad.
 */
package com.drateno.advert.adnative;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdNativeAdapterBase extends AdapterAdvertBase {
  public abstract void showNativeAdvert(Activity activity, float x, float y, float width, float height, Yodo1NativeCallback callback);
  public abstract boolean nativeAdvertIsLoaded(Activity activity);
  public abstract void reloadNativeAdvert(Activity activity, Yodo1NativeReloadCallback nativeCallback);
  public abstract void removeNativeAdvert(Activity activity);
}
