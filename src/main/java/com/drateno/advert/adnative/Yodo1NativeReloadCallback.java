/*
 * Reports how a native reload ended: code 0 for failed or 1 for finished, with a message.
 */
package com.drateno.advert.adnative;

public interface Yodo1NativeReloadCallback
{
  static final int ADVERT_NATIVE_RELOAD_FAILED = 0;
  static final int ADVERT_NATIVE_RELOAD_FINISH = 1;
  
  public void onResult(int code, String msg);
}
