/*
 * Resets the shared services before each test and gives the tests helpers that act through the
 * real screens. addTask and buyPremium drive activities and then run the main looper, so their
 * effects are visible when they return. item and titles read a RecyclerView through its adapter,
 * without any layout.
 */
package fred.tasks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import fred.tasks.controller.BillingHelper;
import fred.tasks.controller.SyncHelper;
import fred.tasks.view.PromoActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs each test as on a new install: new store, sign-in and singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void resetServices() throws ReflectiveOperationException {
        // The singletons keep their instance in a static field, so it is set to null by reflection
        // and the next call builds a new one.
        for (Class<?> singleton : new Class<?>[] {BillingHelper.class, SyncHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BillingClient.reset();
        // Sets the sign-in to null before each test.
        GoogleSignIn.signIn(null);
    }

    static void addTask(String title, String project) {
        // The editor starts without extras, so the save adds a new task.
        EditTask edit = Robolectric.setupActivity(EditTask.class);
        edit.titleInput.setText(title);
        edit.projectInput.setText(project);
        edit.findViewById(R.id.save_button).performClick();
        // Runs the work that the save posted to the main looper before the caller reads the store.
        idle();
    }

    /** Premium bought through the promo screen's Buy. */
    static void buyPremium() {
        // The price 4_990_000 is shown as €4.99 on the promo screen, per PurchaseTest.
        BillingClient.addProduct("lifetime_premium", 4_990_000, "EUR");
        Robolectric.setupActivity(PromoActivity.class).findViewById(R.id.buy_button).performClick();
        // OK completes the purchase that Buy started.
        BillingClient.completePurchase(BillingClient.BillingResponseCode.OK);
        idle();
    }

    /** The list's item at this position, bound as the list binds it. */
    static View item(RecyclerView list, int position) {
        // View type 0 is used because the adapter has a single row type. The row is created and
        // bound directly, so this works even before the list is laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every row is bound in turn, so the result follows the adapter's order and count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(((TextView) item(list, i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    static void idle() {
        // Runs everything queued on the main looper, including posted list and fragment updates.
        shadowOf(getMainLooper()).idle();
    }
}
