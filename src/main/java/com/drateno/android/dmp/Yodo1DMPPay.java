/*
 * Mutable bean describing one charge order, the type taken by the analytics adapters'
 * onChargeRequest and onChargeSuccess calls; it holds no logic.
 */
package com.drateno.android.dmp;

/**
 * One charge order as the analytics adapters report it.
 */
public class Yodo1DMPPay {

    private String orderId;
    private String productName;
    /**
     * Price and coin are doubles and payChannel an int; all start at zero and the strings at null
     * until set.
     */
    private double productPrice;
    private String currencyType;
    private double coin;
    private int payChannel;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
