/*
 * Wraps the Play Billing client for the one-time "lifetime_premium" product and for subscriptions,
 * and records ownership as preference flags. When the owning lifecycle is created, onCreate builds
 * the client and connects. Once setup reports OK, it loads product details and queries existing
 * purchases, and their results set "premium" in PreferenceStore (plus "lifetime_premium" for
 * one-time purchases). New purchases arrive in onPurchasesUpdated, which records them and notifies
 * weakly held listeners. One instance is shared across the app, so each newly created owner
 * replaces the client field.
 */
package fred.tasks.controller;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

public class BillingHelper implements DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener
{
    private static volatile BillingHelper instance;
    /**
     * Weak references let registered screens be collected without removing themselves. Entries
     * whose target is gone stay in the list and are skipped when notifying.
     */
    List<WeakReference<PurchaseListener>> listeners = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Holds the list handled most recently, from whichever query or update arrived last.
     */
    private List<Purchase> purchases;
    /**
     * The first product returned for the "lifetime_premium" query. It is null until loaded, and
     * launchPurchaseFlow does nothing while it is null.
     */
    private SkuDetails skuDetails;
    private SkuDetailsListener skuDetailsListener;
    private Application application;

    private BillingHelper(Application application)
    {
        this.application = application;
    }

    /**
     * Only purchases in PURCHASED state count; pending ones are skipped. Unacknowledged purchases
     * are sent for acknowledgement, and both flags are set without waiting for that result.
     */
    private void handleInAppPurchases(List<Purchase> purchases)
    {
        this.purchases = purchases;

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, BillingHelper::noteAcknowledgeResponse);
            }

            PreferenceStore.putBoolean("premium", true);
            PreferenceStore.putBoolean("lifetime_premium", true);
        }
    }

    /**
     * Same steps as for one-time purchases, but only "premium" is set, not "lifetime_premium".
     */
    private void handleSubscriptionPurchases(List<Purchase> purchases)
    {
        this.purchases = purchases;

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, BillingHelper::noteSubscriptionAcknowledgeResponse);
            }

            PreferenceStore.putBoolean("premium", true);
        }
    }

    /**
     * The acknowledgement result is discarded; nothing here reacts to a failed acknowledgement.
     */
    private static void noteAcknowledgeResponse(BillingResult ignoredBillingResult)
    {
        /* nothing */
    }

    private static void noteSubscriptionAcknowledgeResponse(BillingResult ignoredBillingResult)
    {
        /* nothing */
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance. Later calls
     * return it and ignore their argument.
     */
    public static BillingHelper getInstance(Application application)
    {
        if (instance == null) {
            synchronized (BillingHelper.class) {
                if (instance == null) {
                    instance = new BillingHelper(application);
                }
            }
        }

        return instance;
    }

    /**
     * The BillingResult is not checked; the list is handled exactly as returned.
     */
    private void handleSubsQueryResult(BillingResult billingResult, List purchases)
    {
        this.handleSubscriptionPurchases(purchases);
    }

    private void handleInAppQueryResult(BillingResult billingResult, List purchases)
    {
        this.handleInAppPurchases(purchases);
    }

    @Override
    public void onDestroy(LifecycleOwner owner)
    {
        Log.d("BillingHelper", "ON_DESTROY");
        // Only a ready client is closed; a client still connecting is left as is.
        if (billingClient.isReady()) {
            Log.d("BillingHelper", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner)
    {
        // A new client is built for each created owner and replaces the previous one.
        // enablePendingPurchases lets purchases arrive in PENDING state, and the handlers skip
        // those.
        billingClient = BillingClient.newBuilder(application)
                                .setListener(this)
                                .enablePendingPurchases()
                                .build();

        if (!billingClient.isReady()) {
            Log.d("BillingHelper", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // Purchases from a purchase flow go through handleInAppPurchases, so they set both premium
        // flags. A null or empty list, or any other response code, changes nothing and notifies no
        // one.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null
                && purchases.size() > 0) {
            this.handleInAppPurchases(purchases);

            // Walks the list backwards and checks each reference for null before calling its
            // listener.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).get() != null) {
                    listeners.get(i).get().onPurchaseUpdated();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        int billingResponseCode = billingResult.getResponseCode();
        Log.d("BillingHelper", "onBillingSetupFinished: " + billingResponseCode + " " + billingResult.getDebugMessage());

        // Product details and purchases are queried only after a successful connection; any other
        // code leaves skuDetails null.
        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
            this.querySkuDetails();
            this.queryPurchases();
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
    {
        if (billingResult == null) {
            Log.wtf("BillingHelper", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e("BillingHelper", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            case BillingClient.BillingResponseCode.OK:
                Log.i("BillingHelper", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);

                // Only the first entry is kept, since the query asks for the single
                // "lifetime_premium" product.
                if (skuDetailsList.size() > 0) {
                    skuDetails = skuDetailsList.get(0);
                    if (skuDetailsListener != null) {
                        skuDetailsListener.onSkuDetailsLoaded(skuDetails);
                    }
                }

                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingHelper", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf("BillingHelper", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        // Only logged. No reconnection is started, so later queries fail their isReady check until
        // a new client connects.
        Log.d("BillingHelper", "onBillingServiceDisconnected");
    }

    public void addListener(PurchaseListener listener)
    {
        listeners.add(new WeakReference<>(listener));
    }

    public SkuDetails getSkuDetails()
    {
        return skuDetails;
    }

    public void launchPurchaseFlow(Activity activity)
    {
        if (skuDetails == null) {
            return;
        }

        BillingFlowParams flowParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

        // The response code is read but not used; the outcome of the flow arrives later in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
    }

    public void queryPurchases()
    {
        // If called before setup finishes, this returns without querying.
        if (!billingClient.isReady()) {
            Log.e("BillingHelper", "queryPurchases: BillingClient is not ready");
            return;
        }

        Log.d("BillingHelper", "queryPurchases: InAPP");

        // Both queries run asynchronously, so either handler may finish last and leave its list in
        // purchases.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.SUBS).build(),
                (billingResult, purchaseList) -> handleSubsQueryResult(billingResult, purchaseList));

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP).build(),
                (billingResult, purchaseList) -> handleInAppQueryResult(billingResult, purchaseList));
    }

    public void querySkuDetails()
    {
        List<String> skuList = new ArrayList<>();
        skuList.add("lifetime_premium");

        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder();

        // Only the one-time product is queried; no subscription details are loaded here.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), this);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one. Setting it after details
     * have loaded does not replay them.
     */
    public void setSkuDetailsListener(SkuDetailsListener skuDetailsListener)
    {
        this.skuDetailsListener = skuDetailsListener;
    }

    public interface SkuDetailsListener
    {
        void onSkuDetailsLoaded(SkuDetails skuDetails);
    }

    public interface PurchaseListener
    {
        void onPurchaseUpdated();
    }
}
