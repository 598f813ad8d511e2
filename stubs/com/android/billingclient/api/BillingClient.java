/*
 * Stand-in for Play billing's client (a billing service, not rebuilt). It answers unpaid: no purchase
 * is owned and no product details exist until a test's own call (addProduct, completePurchase, own).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BillingClient {
    private static SkuDetails product;
    private static final List<Purchase> owned = new ArrayList<>();
    private static BillingClient latest;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        latest = this;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Reports OK at once on the caller's thread; Play Billing connects asynchronously and can
     * report failure.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(ok());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken()))
                purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(ok());
    }

    /** The purchase completes when the buyer (here, a test) completes it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return ok();
    }

    /**
     * Answers on the calling thread from static state shared by all clients; Play Billing answers
     * asynchronously for this client.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), owned.stream()
                .filter(purchase -> purchase.type.equals(params.getProductType()))
                .collect(Collectors.toList()));
    }

    /**
     * Only the single product set by addProduct can match, and only for INAPP queries, unlike Play
     * Billing, which returns every listed product it knows.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        if (product != null && params.skus.contains(product.sku) && params.type.equals(SkuType.INAPP))
            found.add(product);
        responseListener.onSkuDetailsResponse(ok(), found);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** A test's own call: the store offers this one-off product. */
    public static void addProduct(String sku, long priceAmountMicros, String currencyCode) {
        product = new SkuDetails(sku, priceAmountMicros, currencyCode);
    }

    /** A test's own call: the buyer finishes the purchase flow with this response; returns the purchase, if OK. */
    public static Purchase completePurchase(int responseCode) {
        Purchase purchase = responseCode == BillingResponseCode.OK ? own(SkuType.INAPP) : null;
        latest.listener.onPurchasesUpdated(new BillingResult(responseCode, ""),
                purchase == null ? null : List.of(purchase));
        return purchase;
    }

    /** A test's own call: the user owns an unacknowledged purchase of this type. */
    public static Purchase own(String type) {
        Purchase purchase = new Purchase(type, "token" + owned.size());
        owned.add(purchase);
        return purchase;
    }

    /** A test's own call: the store as it starts. */
    public static void reset() {
        product = null;
        owned.clear();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
