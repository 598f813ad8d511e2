/*
 * Drives the promo screen's Buy and Close through the billing client and checks the premium flags
 * that PreferenceStore keeps. Each test starts with no product and no purchases, after AppTest's
 * reset.
 */
package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import fred.tasks.view.PromoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import prefs.PreferenceStore;

/** Job 6: the promo screen and BillingHelper over the billing stand-in. */
public class PurchaseTest extends AppTest {
    @Test
    public void completedPurchaseSetsPremiumIsAcknowledgedAndClosesThePromoScreen() {
        // The price 4_990_000 shows on the promo screen as €4.99.
        BillingClient.addProduct("lifetime_premium", 4_990_000, "EUR");
        // The first screen connects billing, which loads the product for the screens after it.
        Robolectric.setupActivity(PromoActivity.class);
        PromoActivity promo = Robolectric.setupActivity(PromoActivity.class);
        assertEquals("€4.99", ((TextView) promo.findViewById(R.id.price_text)).getText().toString());
        promo.findViewById(R.id.buy_button).performClick();
        System.gc();
        // Completing with OK is what sets the flags and finishes the promo screen.
        Purchase purchase = BillingClient.completePurchase(BillingClient.BillingResponseCode.OK);
        assertTrue(PreferenceStore.getBoolean("premium", false));
        // Both the general premium flag and the flag named after the product id are set.
        assertTrue(PreferenceStore.getBoolean("lifetime_premium", false));
        assertTrue(purchase.isAcknowledged());
        assertTrue(promo.isFinishing());
    }

    @Test
    public void withoutProductOrWithAFailedPurchaseNothingIsSetAndCloseCloses() {
        PromoActivity promo = Robolectric.setupActivity(PromoActivity.class);
        // With no product added, no price can load, so the text stays invisible.
        assertEquals(View.INVISIBLE, promo.findViewById(R.id.price_text).getVisibility());
        promo.findViewById(R.id.buy_button).performClick();
        // A cancelled purchase leaves the premium key absent and the screen open.
        BillingClient.completePurchase(BillingClient.BillingResponseCode.USER_CANCELED);
        assertFalse(PreferenceStore.contains("premium"));
        assertFalse(promo.isFinishing());
        // Close finishes the screen even without a purchase.
        promo.findViewById(R.id.close_button).performClick();
        assertTrue(promo.isFinishing());
    }

    @Test
    public void ownedPurchaseIsAcknowledgedWhenBillingConnects() {
        // The purchase already exists before any screen connects.
        Purchase owned = BillingClient.own(BillingClient.SkuType.INAPP);
        // Connecting billing finds the owned purchase, acknowledges it and sets premium.
        Robolectric.setupActivity(PromoActivity.class);
        assertTrue(owned.isAcknowledged());
        assertTrue(PreferenceStore.getBoolean("premium", false));
    }
}
