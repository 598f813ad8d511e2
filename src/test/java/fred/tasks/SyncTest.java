/*
 * Checks how the settings screen picks the default Realm from premium and sign-in state. For a
 * signed-in premium user, the configuration becomes a SyncConfiguration that holds all local
 * tasks, and the synced_realm flag is set. After a restart without premium, the configuration is
 * local again, every task is there (including one added while synced), and the flag is cleared. A
 * second test clicks the sync preference with nobody signed in, then follows the sign-in intent
 * and the result sent back for it.
 */
package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import fragments.SettingsFragment;

import io.realm.Realm;
import io.realm.mongodb.sync.SyncConfiguration;

import model.Task;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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
        // setupActivity runs the activity through create, start and resume, so the checks below
        // expect the switch to sync to be finished within those callbacks.
        Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(Realm.getDefaultConfiguration() instanceof SyncConfiguration);
        assertEquals(3, Realm.getDefaultInstance().where(Task.class).findAll().size());
        assertTrue(PreferenceStore.getBoolean("synced_realm", false));
        // This task is added after the move to sync, and the restart below expects 4 tasks, so it
        // has to come back along with the first three.
        addTask("Oil hinges", "Home");

        // Restarted without premium: the synced tasks come back to the local store.
        PreferenceStore.putBoolean("premium", false);
        resetServices();
        GoogleSignIn.signIn(new GoogleSignInAccount("42", "id-token"));
        // onCreate is called again by hand on the same application object to repeat start-up after
        // the premium flag has changed.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(Realm.getDefaultConfiguration() instanceof SyncConfiguration);
        // 4 is the three tasks from before sync plus the one added at the end of the synced phase.
        assertEquals(4, Realm.getDefaultInstance().where(Task.class).findAll().size());
        assertFalse(PreferenceStore.getBoolean("synced_realm", true));
    }

    @Test
    public void turningSyncOnWithNobodySignedInAsksForSignIn() {
        Robolectric.buildActivity(SettingsActivity.class).setup().destroy();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content))
                .findPreference("sync").performClick();
        // Robolectric records started activities instead of launching them, so the sign-in intent
        // is read back here.
        Intent signIn = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Hands RESULT_OK with a null data intent back to the activity, as if the sign-in screen
        // had closed.
        shadowOf(settings).receiveResult(signIn, Activity.RESULT_OK, null);
        // Matches the exact message under the auth tag, so rewording that log line in the app
        // breaks this check.
        assertTrue(ShadowLog.getLogsForTag("auth").stream().anyMatch(log -> log.msg.equals("Login handled2")));
        assertFalse(settings.isFinishing());
    }
}
