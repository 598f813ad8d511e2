/* Replacement for Realm's migration callback (see Realm). */
package io.realm;

/**
 * Realm's migration callback, kept as Realm declares it.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
