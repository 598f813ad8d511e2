/* Stand-in for Google's sign-in options (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions p = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** requestEmail */
        public Builder b() {
            return this;
        }

        /** requestIdToken */
        public Builder d(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
