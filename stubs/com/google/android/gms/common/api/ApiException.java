/* Stand-in for Google Play services' API error (see com.google.android.gms.auth.api.signin.GoogleSignIn). */
package common;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
