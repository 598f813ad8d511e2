/*
 * Hosts the settings fragment and attaches the shared billing and sync helpers to this activity's
 * lifecycle, so their create and destroy hooks run with it. When a purchase is reported through
 * the billing listener, the fragment is replaced with a fresh one, so the screen shows the new
 * state.
 */
package fred.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import databinding.SettingsBinding;

import fragments.SettingsFragment;

import fred.tasks.controller.BillingHelper;
import fred.tasks.controller.SyncHelper;

import helpers.SettingsSetup;

public class SettingsActivity extends AppCompatActivity
{
    public BillingHelper billingHelper;
    public SyncHelper syncHelper;
    /**
     * Kept in a field because BillingHelper holds listeners only through weak references; a lambda
     * held nowhere else could be collected and never called.
     */
    private final BillingHelper.PurchaseListener purchaseListener = this::showSettingsFragment;

    public void showSettingsFragment()
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("auth","reults");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        SettingsSetup.prepare();

        billingHelper = BillingHelper.getInstance(getApplication());
        // getInstance rebinds the shared SyncHelper to this activity on every call, so sign-in
        // uses the current screen.
        syncHelper = SyncHelper.getInstance(this);
        // Observers added here receive ON_CREATE as the activity reaches that state. That builds
        // the billing connection and may start sync login.
        getLifecycle().addObserver(billingHelper);
        getLifecycle().addObserver(syncHelper);

        // Rebuild the settings screen when a purchase comes in.
        billingHelper.addListener(purchaseListener);
        super.onCreate(savedInstanceState);
        SettingsBinding binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Using replace rather than add means a later call from showSettingsFragment still leaves
        // only one fragment in R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
