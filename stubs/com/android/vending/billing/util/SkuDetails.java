// Stand-in for the in-app billing helper's product details, filled from the store catalogue (StoreCatalogue).
package com.android.vending.billing.util;

import java.util.Currency;
import java.util.Locale;

public class SkuDetails {
    private final String mSku;
    private final String mTitle;
    private final String mDescription;
    private final long mPriceMicros;
    private final String mCurrencyCode;

    SkuDetails(String sku, String title, String description, long priceMicros, String currencyCode) {
        mSku = sku;
        mTitle = title;
        mDescription = description;
        mPriceMicros = priceMicros;
        mCurrencyCode = currencyCode;
    }

    public String getSku() {
        return mSku;
    }

    /** The price as the store shows it, e.g. "$0.99". */
    public String getPrice() {
        return Currency.getInstance(mCurrencyCode).getSymbol(Locale.US)
                + String.format(Locale.US, "%.2f", mPriceMicros / 1000000.0);
    }

    /** The price in millionths of the currency unit. */
    public long getPriceMicros() {
        return mPriceMicros;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
