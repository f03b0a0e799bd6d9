/*
 * Banner events and errors reported to the caller. Event and error codes are separate sets, so 0
 * means close in onEvent but a common error in onAdError.
 */
package com.drateno.advert.banner;

public interface Yodo1BannerCallback
{
  static final int ADVERT_EVENT_CLOSE = 0;
  static final int ADVERT_EVENT_CLICK = 2;
  static final int ADVERT_EVENT_LOADED = 3;
  static final int ADVERT_EVENT_DISPLAY = 4;
  static final int ADVERT_EVENT_DISPLAYSUCCESS = 5;
  static final int ADVERT_ERROR_COMMON = 0;
  static final int ADVERT_ERROR_NO_SUPPORT = 1;
  static final int ADVERT_ERROR_LOADED_FAILED = 2;
  static final int ADVERT_ERROR_NO_AD = 3;
  
  public void onEvent(int event, String adsName);
  
  public void onAdError(int error, String adsName, String msg);
}
