/* Stand-in for Play billing's product details (see BillingClient). */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * Built from fields here, where Play Billing parses the product's JSON.
     */
    SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
