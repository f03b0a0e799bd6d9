/*
 * Base for every ad adapter: it takes the lifecycle callbacks, must give an advert code, and has
 * empty defaults for SDK version and validation.
 */
package com.drateno.advert;

import android.app.Activity;

public abstract class AdapterAdvertBase
  implements AdLifecycle
{
  public String getSDKVesion()
  {
    return null;
  }
  
  public abstract String getAdvertCode();
  
  public void validateAdsAdapter(Activity activity) {}
}
