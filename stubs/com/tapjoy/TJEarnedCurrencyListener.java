/*
 * Stand-in for the Tapjoy SDK's earned-currency listener (the stand-in never earns currency).
 */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
