/* Stand-in for Play billing's listener (see com.android.billingclient.api.BillingClient). */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
