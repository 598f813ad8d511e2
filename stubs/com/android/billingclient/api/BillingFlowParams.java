/* Stand-in for Play billing's purchase flow parameters (see BillingClient). */
package com.android.billingclient.api;

public class BillingFlowParams {
    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        /** setSkuDetails */
        public Builder b(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }
}
