/* Stand-in for Google Play services' API error (see com.google.android.gms.auth.api.signin.GoogleSignIn). */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * Takes a bare code; Play services takes a Status.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
