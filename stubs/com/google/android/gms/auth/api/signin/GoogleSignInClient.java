/* Stand-in for Google's sign-in client (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import common.ApiException;

import tasks.Task;

public class GoogleSignInClient {
    /** getSignInIntent */
    public Intent q() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** signOut */
    public void s() {
        GoogleSignIn.account = null;
    }

    /** silentSignIn: fails with status 4, sign-in required, while nobody is signed in. */
    public Task<GoogleSignInAccount> t() {
        return GoogleSignIn.account != null ? new Task<>(GoogleSignIn.account, null)
                : new Task<>(null, new ApiException(4));
    }
}
