/*
 * Keeps a RecyclerView and a separate empty view in step, so only one is visible depending on
 * whether the adapter has items. setAdapter moves a data observer from the old adapter to the new
 * one; that observer re-runs updateEmptyState on full changes, insertions and removals. A ViewStub
 * empty view is inflated the first time the list is empty. setEmptyView does not refresh on its
 * own, so the state updates at the next setAdapter call or data change.
 */
package fred.tasks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view (inflating it first if it is a ViewStub) while its adapter has no items.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only these notifications are handled; item changes and moves leave the count unchanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void updateEmptyState() {
        // Does nothing until both an empty view and an adapter are set.
        if ((emptyView == null) || (getAdapter() == null)) return;

        boolean empty = (getAdapter().getItemCount() == 0);

        if (empty && emptyView instanceof ViewStub) {
            // A ViewStub can inflate only once, so the field is replaced by the inflated view for
            // later calls.
            emptyView = ((ViewStub) emptyView).inflate();
        }

        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is unregistered from the old adapter first, so its changes no longer toggle
        // this view.
        if (getAdapter() != null)
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        if (adapter != null)
            adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        updateEmptyState();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
