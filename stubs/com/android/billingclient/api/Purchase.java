/* Stand-in for Play billing's purchase (see BillingClient). */
package com.android.billingclient.api;

public class Purchase {
    final String type;
    private final String token;
    boolean acknowledged;

    Purchase(String type, String token) {
        this.type = type;
        this.token = token;
    }

    /**
     * Always PURCHASED here; Play Billing can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
