/*
 * Inflates the to-do screen's layout, the same as the tasks screen but without a project spinner.
 * The list, empty view and button go to TaskListFragment.initViews.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fred.tasks.R;
import fred.tasks.view.EmptyRecyclerView;

public final class FragmentTodoBinding {
    private final View root;
    public final Toolbar toolbar;
    public final EmptyRecyclerView list;
    public final View emptyView;
    public final FloatingActionButton fab;

    private FragmentTodoBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        list = root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.empty_view);
        fab = root.findViewById(R.id.fab);
    }

    public static FragmentTodoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The container is passed for layout params, and attach stays false so the fragment
        // manager adds the view.
        return new FragmentTodoBinding(inflater.inflate(R.layout.fragment_todo, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
