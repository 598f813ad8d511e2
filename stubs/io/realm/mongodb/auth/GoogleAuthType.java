/* Stand-in for Realm's Google credential type (see io.realm.mongodb.App). */
package io.realm.mongodb.auth;

public enum GoogleAuthType {
    /**
     * Realm also defines AUTH_CODE.
     */
    ID_TOKEN
}
