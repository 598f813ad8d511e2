/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt): nobody is signed in, and silent
 * sign-in fails with ApiException, unless a test's own call signs an account in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Returns what signIn last set, and the context is ignored.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** A test's own call: the user signs in with this account (null: signs out). */
    public static void signIn(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
