/*
 * Shows a list of tasks from the subclass's Realm query and opens the task editor from it. The
 * Realm instance and the adapter are created in onAttach, so a subclass must call initViews after
 * attach, once its views exist, and the list then uses the adapter built for that attach. A tap on
 * a row opens the editor with that task's id, while the floating button opens it with no extras.
 * onDetach closes the Realm instance opened in onAttach.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fred.tasks.EditTask;
import fred.tasks.R;
import fred.tasks.view.EmptyRecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import model.Task;

/**
 * A list of tasks from a query of the subclass; a tap opens the task, the button adds one.
 */
public abstract class TaskListFragment extends Fragment {
    /**
     * Opened in onAttach and closed in onDetach, so it is usable only while the fragment is
     * attached.
     */
    protected Realm realm;
    protected TaskAdapter adapter;

    /**
     * Called on every attach with the attaching context; its result becomes the adapter's data.
     */
    public abstract OrderedRealmCollection<Task> queryTasks(Context context);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
        refreshOnAttach(context);
    }

    /**
     * The query runs again on each attach.
     */
    public void refreshOnAttach(Context context) {
        // A new adapter replaces the old one, so a list given the old adapter before this attach
        // keeps showing it until initViews runs again.
        adapter = new TaskAdapter(queryTasks(context));
    }

    @Override
    public void onDetach() {
        realm.close();
        super.onDetach();
    }

    protected void initViews(EmptyRecyclerView list, View emptyView, FloatingActionButton fab, Toolbar toolbar) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        // No extras are passed, so the editor opens on a new, empty task.
        fab.setOnClickListener(view -> startActivity(new Intent(getContext(), EditTask.class)));
    }

    protected class TaskAdapter extends RealmRecyclerViewAdapter<Task, TaskViewHolder> {
        TaskAdapter(OrderedRealmCollection<Task> data) {
            super(data);
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed so the row gets its layout params; attach is false because
            // RecyclerView adds the row itself.
            return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            Task task = getItem(position);
            holder.title.setText(task.getTitle());
            holder.project.setText(task.getProject());
            // The task is captured at bind time, so a rebound holder gets a new listener with that
            // row's id.
            holder.itemView.setOnClickListener(view -> startActivity(
                    new Intent(getContext(), EditTask.class).putExtra("task_id", task.getId())));
        }
    }

    /**
     * Looks up both text views once per row, so binding only sets their text.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView project;

        TaskViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            project = itemView.findViewById(R.id.project);
        }
    }
}
