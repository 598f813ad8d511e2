/* Replacement for Realm's dynamic, schema-level view of a store, used by migrations (see Realm). */
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    /** getSchema */
    public RealmSchema h0() {
        return new RealmSchema(store);
    }
}
