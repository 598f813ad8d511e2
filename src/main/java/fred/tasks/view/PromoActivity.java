/*
 * Upgrade screen that shows the product price and starts a purchase. onCreate gets the shared
 * BillingHelper, attaches it to this activity's lifecycle and registers a listener that finishes
 * the activity when BillingHelper invokes it. It formats the price from the SKU details when they
 * are available. Custom enter and exit animations are applied in onCreate and finish.
 */
package fred.tasks.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;

import databinding.ActivityPromoBinding;

import fred.tasks.R;
import fred.tasks.controller.BillingHelper;

import java.text.NumberFormat;
import java.util.Currency;

import util.ActivityHelper;

public class PromoActivity extends AppCompatActivity {
    private BillingHelper billingHelper;
    /**
     * Listener that closes this screen when BillingHelper calls it.
     */
    private final BillingHelper.PurchaseListener purchaseListener = this::finish;

    private void close(View view) {
        finish();
    }

    private void purchase(View view) {
        billingHelper.launchPurchaseFlow(this);
    }

    @Override
    public void finish() {
        // The exit animation has to be set right after finishing for it to apply to this
        // transition.
        super.finish();

        // Play the exit transition when the finish() method is called.
        overridePendingTransition(
                0,
                R.anim.top_level_exit
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Play the entrance transition when the onCreate() method is called.
        overridePendingTransition(
                R.anim.top_level_enter,
                0
        );

        ActivityHelper.prepare();
        super.onCreate(savedInstanceState);
        final ActivityPromoBinding binding = ActivityPromoBinding.inflate(getLayoutInflater());

        billingHelper = BillingHelper.getInstance(getApplication());
        getLifecycle().addObserver(billingHelper);
        billingHelper.addListener(purchaseListener);

        // When the details are null, the price is hidden with INVISIBLE, so its space in the
        // layout is kept.
        SkuDetails skuDetails = billingHelper.getSkuDetails();
        if (skuDetails != null) {
            long priceMicros = skuDetails.getPriceAmountMicros();
            String currencyCode = skuDetails.getPriceCurrencyCode();
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
            currencyFormat.setCurrency(Currency.getInstance(currencyCode));
            // Prices come in millionths of a unit. For example, 4,990,000 micros divided by 1e6
            // gives 4.99, formatted in the device locale's style with the SKU's currency.
            String priceString = currencyFormat.format((float) priceMicros / 1e6f);
            binding.priceText.setText(priceString);
        } else {
            // SKU details unavailable.
            binding.priceText.setVisibility(View.INVISIBLE);
        }
        binding.closeButton.setOnClickListener(this::close);
        binding.buyButton.setOnClickListener(this::purchase);
        setContentView(binding.getRoot());
    }
}
