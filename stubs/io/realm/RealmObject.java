/* Replacement for Realm's model base class (see Realm). */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    /**
     * An unmanaged object has no realm, so this throws NullPointerException, where Realm throws
     * IllegalStateException.
     */
    public void deleteFromRealm() {
        realm.delete(this);
    }
}
