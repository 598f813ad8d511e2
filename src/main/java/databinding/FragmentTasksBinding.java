/*
 * Inflates the tasks screen's layout: toolbar, project spinner, task list with its empty view, and
 * the add button. The list, empty view and button are the arguments that
 * TaskListFragment.initViews takes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fred.tasks.R;
import fred.tasks.view.EmptyRecyclerView;

public final class FragmentTasksBinding {
    private final View root;
    public final Toolbar toolbar;
    public final Spinner projectSpinner;
    /**
     * Shows emptyView in its place when it has no rows, once initViews has linked the two.
     */
    public final EmptyRecyclerView list;
    public final View emptyView;
    public final FloatingActionButton fab;

    private FragmentTasksBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        projectSpinner = root.findViewById(R.id.project_spinner);
        list = root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.empty_view);
        fab = root.findViewById(R.id.fab);
    }

    public static FragmentTasksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A fragment passes its container with attach false and returns getRoot from onCreateView.
        return new FragmentTasksBinding(inflater.inflate(R.layout.fragment_tasks, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
