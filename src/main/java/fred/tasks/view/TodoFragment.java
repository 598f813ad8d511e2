/*
 * Lists tasks that are due today or overdue, earliest first. onCreateView binds the list views
 * through initViews. queryTasks supplies the rows, and refreshOnAttach redraws every row after the
 * base refresh.
 */
package fred.tasks.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import base.TaskListFragment;

import databinding.FragmentTodoBinding;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import model.Task;

public class TodoFragment extends TaskListFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final FragmentTodoBinding binding =
                FragmentTodoBinding.inflate(inflater, container, false);

        initViews(binding.list, binding.emptyView, binding.fab, binding.toolbar);

        return binding.getRoot();
    }

    @Override
    public OrderedRealmCollection<Task> queryTasks(Context context) {
        // The cutoff is the start of tomorrow in the device's zone. At 09:00 on day D, tasks due
        // before midnight of D+1 match, including overdue ones.
        return realm.where(Task.class)
                .lessThan("nextPracticeDate", ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant().toEpochMilli())
                .sort("nextPracticeDate", Sort.ASCENDING)
                .findAll();
    }

    @Override
    public void refreshOnAttach(Context context) {
        super.refreshOnAttach(context);
        // Redraws every row, because items already shown may need to be redrawn again.
        adapter.notifyDataSetChanged();
    }
}
