// Stand-in for the store account on the device: what it owns, and whether the next payment goes through.
// It answers unpaid: a purchase flow ends cancelled unless a test has called approveNextPurchase().
package com.android.vending.billing.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class StoreAccount {
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<String, Purchase>();
    private static String approvedToken = null;
    private static int orderCount = 0;

    private StoreAccount() {
    }

    /**
     * Lets the next purchase flow be paid (called by tests only). Returns the purchase token the
     * store will give that purchase, so a test can also tell the order server's stand-in about it.
     */
    public static synchronized String approveNextPurchase() {
        approvedToken = UUID.randomUUID().toString();
        return approvedToken;
    }

    /** The account owns this item from a purchase made earlier, e.g. on another device (tests only). */
    public static synchronized void ownedFromEarlierPurchase(String packageName, String sku) {
        orderCount++;
        OWNED.put(sku, new Purchase("GPA.stand-in-" + orderCount, packageName, sku,
                UUID.randomUUID().toString(), System.currentTimeMillis()));
    }

    /** Forgets all owned items and any approval. */
    public static synchronized void reset() {
        OWNED.clear();
        approvedToken = null;
    }

    static synchronized IabResult buy(String packageName, String sku, Purchase[] out) {
        if (StoreCatalogue.get(sku) == null) {
            return new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable");
        }
        if (OWNED.containsKey(sku)) {
            return new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned");
        }
        if (approvedToken == null) {
            return new IabResult(IabHelper.IABHELPER_USER_CANCELLED, "User canceled");
        }
        orderCount++;
        Purchase purchase = new Purchase("GPA.stand-in-" + orderCount, packageName, sku,
                approvedToken, System.currentTimeMillis());
        approvedToken = null;
        OWNED.put(sku, purchase);
        out[0] = purchase;
        return new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success");
    }

    static synchronized boolean consume(Purchase purchase) {
        return purchase != null && OWNED.remove(purchase.getSku()) != null;
    }

    static synchronized Inventory query(boolean querySkuDetails, java.util.List<String> moreSkus) {
        Inventory inv = new Inventory();
        for (Purchase p : OWNED.values()) {
            inv.mPurchaseMap.put(p.getSku(), p);
        }
        if (querySkuDetails) {
            java.util.List<String> skus = new java.util.ArrayList<String>(inv.mPurchaseMap.keySet());
            if (moreSkus != null) {
                skus.addAll(moreSkus);
            }
            for (String sku : skus) {
                SkuDetails details = StoreCatalogue.get(sku);
                if (details != null) {
                    inv.mSkuMap.put(sku, details);
                }
            }
        }
        return inv;
    }
}
