/*
 * Contract for banner ad adapters. An adapter sets the banner's alignment, reports whether a
 * banner has loaded, shows it with an event callback, hides it and removes it.
 */
package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdBannerAdapterBase extends AdapterAdvertBase {
  public abstract void setBannerAlign(Activity activity, int align);

  public abstract boolean hasLoadBanner();

  public abstract void showBanner(Activity activity, Yodo1BannerCallback callback);

  public abstract void hideBanner(Activity activity);

  public abstract void removeBanner(Activity activity);
}
