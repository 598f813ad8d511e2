package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import fragments.SettingsFragment;

import io.realm.Realm;
import io.realm.mongodb.sync.SyncConfiguration;

import model.Task;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

/** Job 9: sync through the sign-in and back-end stand-ins, as the settings screen starts it. */
public class SyncTest extends AppTest {
    @Test
    public void signedInPremiumUserSyncsAndWithoutPremiumTasksComeBack() throws Exception {
        buyPremium();
        GoogleSignIn.signIn(new GoogleSignInAccount("42", "id-token"));
        addTask("Buy milk", "");
        addTask("Paint fence", "Home");
        addTask("Sand fence", "Home");
        Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(Realm.a1() instanceof SyncConfiguration);
        assertEquals(3, Realm.getDefaultInstance().where(Task.class).findAll().size());
        assertTrue(PreferenceStore.getBoolean("synced_realm", false));
        addTask("Oil hinges", "Home");

        // The app starts again without premium: the synced tasks are copied back into the local store.
        PreferenceStore.putBoolean("premium", false);
        resetServices();
        GoogleSignIn.signIn(new GoogleSignInAccount("42", "id-token"));
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(Realm.a1() instanceof SyncConfiguration);
        assertEquals(4, Realm.getDefaultInstance().where(Task.class).findAll().size());
        assertFalse(PreferenceStore.getBoolean("synced_realm", true));
    }

    @Test
    public void turningSyncOnWithNobodySignedInAsksForSignIn() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content))
                .findPreference("sync").performClick();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(settings).getNextStartedActivity().getAction());
        assertFalse(settings.isFinishing());
    }
}
