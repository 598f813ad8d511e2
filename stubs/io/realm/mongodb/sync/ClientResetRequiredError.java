/* Stand-in for Realm's client reset error (see io.realm.mongodb.App). */
package io.realm.mongodb.sync;

public class ClientResetRequiredError extends Exception {
}
