// Stand-in for the store's product listing: the in-app products the store stand-in sells, with its own titles and prices.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public final class StoreCatalogue {
    private static final Map<String, SkuDetails> ITEMS = new HashMap<String, SkuDetails>();

    static {
        // Fixed here; Google Play supplies real product details.
        add("com.drateno.example.coins100", "100 Coins", "A small bag of coins", 990000L, "USD");
        add("com.drateno.example.coins500", "500 Coins", "A chest of coins", 4990000L, "USD");
        add("com.drateno.example.noads", "No Ads", "Removes the adverts for good", 2990000L, "USD");
    }

    private StoreCatalogue() {
    }

    private static void add(String sku, String title, String description, long priceMicros, String currency) {
        ITEMS.put(sku, new SkuDetails(sku, title, description, priceMicros, currency));
    }

    static SkuDetails get(String sku) {
        return ITEMS.get(sku);
    }
}
