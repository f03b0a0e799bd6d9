package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * Base for rewarded video channel adapters: a readiness check, a reload and a show.
 */
public abstract class AdVideoAdapterBase extends AdapterAdvertBase {

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    /**
     * The reload reports through its own callback type, separate from the show callback.
     */
    public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback);

    public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);
}
