package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdBannerAdapterBase extends AdapterAdvertBase {
  /**
   * The int takes the Yodo1BannerAlign bit flags.
   */
  public abstract void setBannerAlign(Activity paramActivity, int paramInt);

  /**
   * Reports whether a banner is ready to show.
   */
  public abstract boolean hasLoadBanner();

  public abstract void showBanner(Activity paramActivity, Yodo1BannerCallback paramYodo1BannerCallback);

  public abstract void hideBanner(Activity paramActivity);

  public abstract void removeBanner(Activity paramActivity);
}
