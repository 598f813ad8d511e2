/* Replacement for Realm's RecyclerView adapter (io.realm:android-adapters, not served): follows its data's changes. */
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data) {
        updateData(data);
    }

    @Override
    public int getItemCount() {
        // Null data throws here, whereas Realm's adapter counts zero items.
        return data.size();
    }

    public T getItem(int index) {
        return data.get(index);
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (this.data instanceof RealmResults)
            ((RealmResults<T>) this.data).removeChangeListener(listener);
        if (data instanceof RealmResults)
            ((RealmResults<T>) data).addChangeListener(listener);
        this.data = data;
        notifyDataSetChanged();
    }
}
