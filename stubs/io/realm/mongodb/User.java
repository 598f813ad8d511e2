/* Stand-in for Realm's sync back-end user (see App). */
package io.realm.mongodb;

public class User {
    private final String id;

    User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isLoggedIn() {
        // Always true here, unlike Realm.
        return true;
    }
}
