/*
 * Task list filtered by a project chosen in a toolbar spinner. The spinner is fed by an
 * asynchronous Realm query of distinct non-empty project values. Whenever those results change,
 * updateProjectSpinner rebuilds the entries with an "all tasks" row at position 0, keeps the
 * previous choice if it still exists, and calls onProjectSelected. onProjectSelected maps position
 * 0 to null and, only when the project actually changed, replaces the list adapter's data with
 * queryTasks. queryTasks filters by that project and sorts by nextPracticeDate. The change
 * listener is removed in onDestroyView.
 */
package fred.tasks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import base.TaskListFragment;

import databinding.FragmentTasksBinding;

import fred.tasks.EditTask;
import fred.tasks.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import java.util.Objects;
import java.util.stream.Collectors;

import model.Task;

public class TasksFragment extends TaskListFragment {
    Spinner projectSpinner;
    ArrayAdapter<String> projectAdapter;
    /**
     * Holds one task per distinct project for the spinner, not the displayed list; it is kept so
     * its listener can be removed.
     */
    RealmResults<Task> tasks;
    String selectedProject;

    public static String getProjectName(Task task) {
        return extractProjectName(task);
    }

    @Override
    public OrderedRealmCollection<Task> queryTasks(Context context) {
        // A null selectedProject means "all tasks", so no project filter is applied.
        return (selectedProject == null ? realm.where(Task.class)
                : realm.where(Task.class).equalTo("project", selectedProject))
                .sort("nextPracticeDate")
                .findAll();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The value returned by super is not used; this fragment's own binding root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        final FragmentTasksBinding binding =
                FragmentTasksBinding.inflate(inflater, container, false);

        initViews(binding.list, binding.emptyView, binding.fab, binding.toolbar);
        binding.fab.setOnClickListener(this::openEditTask);

        projectSpinner = binding.projectSpinner;
        // Empty or missing projects are excluded. Because the query is asynchronous, the results
        // start empty and the change listener fills the spinner once they load.
        tasks = realm.where(Task.class)
                .distinct("project")
                .isNotEmpty("project")
                .findAllAsync();

        projectAdapter = new ArrayAdapter<>(requireContext(), R.layout.item_toolbar);
        projectAdapter.setDropDownViewResource(R.layout.item_filter);
        tasks.addChangeListener(this::updateProjectSpinner);
        projectSpinner.setAdapter(projectAdapter);
        // Position 0 is selected without animation before the selection listener is attached.
        projectSpinner.setSelection(0,false);
        projectSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onProjectSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops project updates from touching views after they are
        // destroyed.
        if (tasks != null)
            tasks.removeAllChangeListeners();
        super.onDestroyView();
    }

    private void openEditTask(View view) {
        Intent intent = new Intent(getContext(), EditTask.class);
        // Pre-select the currently selected project
        intent.putExtra("project", selectedProject);
        startActivity(intent);
    }

    private static String extractProjectName(Task task) {
        return task.getProject();
    }

    private void updateProjectSpinner(RealmResults<Task> tasks) {
        // The selection is read before clear(), which wipes the entries it refers to.
        String currentProject = (String) projectSpinner.getSelectedItem();
        projectAdapter.clear();
        projectAdapter.add(getString(R.string.all_tasks));
        projectAdapter.addAll(tasks.stream()
                .map(TasksFragment::getProjectName)
                .collect(Collectors.toList()));
        // getPosition returns −1 when the project is gone, or on first load when nothing was
        // selected. Both that case and 0 fall back to "all tasks". For example, if "Home" was
        // selected and still exists at position 2, it stays selected.
        int position = projectAdapter.getPosition(currentProject);
        if (position > 0)
            projectSpinner.setSelection(position);
        else
            projectSpinner.setSelection(0);
        // Called directly because setSelection with an unchanged position may not fire the
        // listener. Repeat calls are harmless thanks to the equality check.
        onProjectSelected();
    }

    protected void onProjectSelected() {
        String project;
        if (projectSpinner.getSelectedItemPosition() == 0)
            project = null;
        else project = (String) projectSpinner.getSelectedItem();
        // Skips re-querying when the selection resolves to the same project.
        if (!Objects.equals(selectedProject, project)) {
            // When project changes, so do the RecyclerView query results
            selectedProject = project;
            adapter.updateData(queryTasks(requireContext()));
        }
    }
}
