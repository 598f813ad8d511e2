/* Stand-in for Google's sign-in client (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Clears the account at once and returns nothing; Play services returns a Task.
     */
    public void signOut() {
        GoogleSignIn.account = null;
    }

    /** Fails with status 4, sign-in required, while nobody is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.account != null ? new Task<>(GoogleSignIn.account, null)
                : new Task<>(null, new ApiException(4));
    }
}
