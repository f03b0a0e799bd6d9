package com.drateno.share;

import com.drateno.advert.AdLifecycle;

/**
 * The lifecycle share adapters receive: the same ten callbacks as the ad adapters.
 */
public interface ShareLifecycle extends AdLifecycle {
}
