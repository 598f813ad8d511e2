/* Stand-in for Play billing's purchase query parameters (see BillingClient); its own builder. */
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private String productType;

    /**
     * Returns the params object itself, not Play Billing's separate Builder.
     */
    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }

    public String getProductType() {
        return productType;
    }
}
