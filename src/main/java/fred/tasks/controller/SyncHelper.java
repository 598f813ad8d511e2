/*
 * Moves the task store between the local default Realm and a synced Realm tied to a Google
 * account. When the observed lifecycle is created, it builds the Realm App. If sync was used
 * before, or the user is premium with a signed-in Google account, it logs in: an existing Realm
 * user is used directly, and otherwise a Google ID token from silent or interactive sign-in is
 * exchanged for Realm credentials. After login, openSyncedRealm decides whether tasks are copied
 * into the synced Realm or back, and which configuration becomes the default. One shared instance
 * is rebound to the latest activity.
 */
package fred.tasks.controller;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.mongodb.App;
import io.realm.mongodb.AppConfiguration;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.User;
import io.realm.mongodb.auth.GoogleAuthType;
import io.realm.mongodb.sync.ClientResetRequiredError;
import io.realm.mongodb.sync.SyncConfiguration;
import io.realm.mongodb.sync.SyncSession;

import java.util.concurrent.atomic.AtomicReference;

import model.Task;

import prefs.PreferenceStore;

public class SyncHelper implements LifecycleObserver
{
    private static volatile SyncHelper instance;
    String appId = "YOUR_REALM_APP_ID";
    private AppCompatActivity activity;
    private App realmApp;

    private SyncHelper(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    public static SyncHelper getInstance(AppCompatActivity activity)
    {
        if (instance == null) {
            synchronized (SyncHelper.class) {
                if (instance == null) {
                    instance = new SyncHelper(activity);
                }
            }
        }

        // Rebound on every call, so sign-in and account checks use the most recent activity passed
        // in.
        instance.activity = activity;
        return instance;
    }

    /**
     * Only logs the path and the error; no reset action is taken.
     */
    private static void logClientReset(SyncSession session, ClientResetRequiredError error)
    {
        String path = session.getConfiguration().getPath();
        Log.e("EXAMPLE",
                "Client Reset required for: "
                        + path
                        + " for error: "
                        + error.toString());
    }

    /**
     * Copies every Task from one Realm into another in a single transaction. A local target is
     * emptied first, so it ends as an exact copy. A synced target keeps its rows and receives the
     * source rows through insertOrUpdate, keyed on _id. The "synced_realm" flag then records the
     * direction: true after copying into sync, false after copying back.
     */
    private void copyRealmData(RealmConfiguration sourceConfig, RealmConfiguration targetConfig)
    {
        Realm source = Realm.getInstance(sourceConfig);
        Realm target = Realm.getInstance(targetConfig);

        RealmResults<Task> results = source.where(Task.class).findAll();

        target.beginTransaction();
        boolean synced = targetConfig instanceof SyncConfiguration;
        if (!synced) {
            target.deleteAll();
        }

        for (Task s : results) {
            target.insertOrUpdate(s);
        }

        target.commitTransaction();
        source.close();
        target.close();

        PreferenceStore.putBoolean("synced_realm", synced);
    }

    private void loginRealm(GoogleSignInAccount account)
    {
        Credentials credentials = Credentials.google(account.getIdToken(), GoogleAuthType.ID_TOKEN);
        AtomicReference<User> loggedInUser = new AtomicReference<>();

        // The result arrives asynchronously; openSyncedRealm runs only if authentication succeeds.
        realmApp.loginAsync(credentials, result -> handleAuthResult(loggedInUser, result));
    }

    private void handleAuthResult(AtomicReference<User> loggedInUser, App.Result<User> userAuthenticationResult)
    {
        if (userAuthenticationResult.isSuccess()) {
            Log.v("AUTH234", "Successfully authenticated using Google OAuth.");
            loggedInUser.set(realmApp.currentUser());
            openSyncedRealm(loggedInUser.get());
        } else {
            Log.d("AUTH234", userAuthenticationResult.getError().toString());
        }
    }

    private void handleSignInTask(GoogleSignInClient googleSignInClient, com.google.android.gms.tasks.Task<GoogleSignInAccount> completedTask)
    {
        Log.d("auth", "Taskcomplete");
        try {
            // getResult throws ApiException when silent sign-in failed, which switches to the
            // interactive sign-in screen.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            this.loginRealm(account);

            Log.d("auth", "Realm silent login");
        } catch (ApiException e) {
            Intent signInIntent = googleSignInClient.getSignInIntent();

            // Registered under the "sign_in" key with the activity's result registry. The callback
            // only logs, so this code does not use the chosen account for a Realm login.
            ActivityResultLauncher<Intent> startSignInActivityForResult =
                    activity.getActivityResultRegistry().register("sign_in",
                            new StartActivityForResult(),
                            new ActivityResultCallback<ActivityResult>()
                            {
                                @Override
                                public void onActivityResult(ActivityResult result)
                                {
                                    Log.d("auth", "Login handled2");
                                }
                            });

            Log.d("auth", "Show sign in screen");
            startSignInActivityForResult.launch(signInIntent);
        }
    }

    private void openSyncedRealm(User user)
    {
        // If the default is already the synced configuration, the copy and switch have already
        // happened, so nothing repeats.
        if (Realm.getDefaultConfiguration() instanceof SyncConfiguration) {
            return;
        }

        Log.v("AUTH234", "Realm synced");

        RealmConfiguration config = Realm.getDefaultConfiguration();

        // The partition value is the user's id, so each user syncs a separate set of tasks.
        SyncConfiguration syncConfiguration = new SyncConfiguration.Builder(user, user.getId())
                                        .clientResetHandler((session, error) -> logClientReset(session, error))
                                        .allowWritesOnUiThread(true)
                                        .build();

        // On the first sync, local tasks are copied into the synced Realm, which becomes the
        // default. If sync was used before but the user is no longer premium or has no Google
        // account, synced tasks are copied back and the local configuration stays the default.
        // Otherwise the synced Realm becomes the default without copying.
        if (!PreferenceStore.getBoolean("synced_realm", false)) {
            copyRealmData(config, syncConfiguration);
        } else {
            if (!PreferenceStore.getBoolean("premium", false)
                    || GoogleSignIn.getLastSignedInAccount(activity) == null) {
                copyRealmData(syncConfiguration, config);
                Realm.setDefaultConfiguration(config);
                return;
            }
        }

        Realm.setDefaultConfiguration(syncConfiguration);
    }

    public void signInWithGoogle(boolean clear)
    {
        // The ID token is requested so that loginRealm can pass it as Google credentials.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .build();

        GoogleSignInClient googleSignInClient =
                GoogleSignIn.getClient(activity, gso);

        if (clear) {
            googleSignInClient.signOut();
        }

        Log.d("auth", "Task started");
        // Silent sign-in tries the cached account first; handleSignInTask falls back to the
        // interactive screen if it fails.
        googleSignInClient.silentSignIn()
                .addOnCompleteListener(task -> handleSignInTask(googleSignInClient, task));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate()
    {
        realmApp = new App(
                new AppConfiguration.Builder(appId)
                        .build());

        // && binds tighter than ||, so login runs if sync was used before, or if the user is
        // premium and has a signed-in Google account.
        if (PreferenceStore.getBoolean("synced_realm", false)
                || PreferenceStore.getBoolean("premium", false) && GoogleSignIn.getLastSignedInAccount(activity) != null) {
            loginIfAvailable();
        }
    }

    public void loginIfAvailable()
    {
        // A Realm user who is still logged in skips Google entirely. Otherwise, a cached Google
        // account with an id is exchanged for Realm credentials; without one, the Google sign-in
        // flow starts.
        if (realmApp.currentUser() != null
                && realmApp.currentUser().isLoggedIn()) {
            this.openSyncedRealm(realmApp.currentUser());
        } else {
            GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
            if (acc == null || acc.getId() == null) {
                Log.v("AUTH234", "Account null");
                signInWithGoogle(false);
            } else {
                Log.v("AUTH234", "Account present, logging into realm");
                loginRealm(acc);
            }
        }
    }
}
