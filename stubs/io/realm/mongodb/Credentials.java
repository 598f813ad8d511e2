/* Stand-in for Realm's sync back-end credentials (see App). */
package io.realm.mongodb;

import io.realm.mongodb.auth.GoogleAuthType;

public class Credentials {
    final String token;

    private Credentials(String token) {
        this.token = token;
    }

    public static Credentials google(String token, GoogleAuthType type) {
        // The auth type is ignored.
        return new Credentials(token);
    }
}
