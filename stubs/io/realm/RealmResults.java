/* Replacement for Realm's live results (see Realm): re-run on the main looper after each commit. */
package io.realm;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    List<E> items = Collections.emptyList();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        query.realm.store.results.add(new WeakReference<>(this));
    }

    void reload() {
        query.realm.store.mainHandler.post(() -> {
            items = query.run();
            for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners))
                listener.onChange(this);
        });
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    public boolean deleteAllFromRealm() {
        // The query is run again, so this deletes what matches now, not the rows this list holds
        // as Realm does.
        List<E> found = query.run();
        for (E object : found)
            query.realm.delete((RealmObject) object);
        return !found.isEmpty();
    }
}
