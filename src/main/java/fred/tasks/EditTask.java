/*
 * Lets the user create, edit or delete one Task stored in the default Realm. onCreate opens a
 * Realm instance that stays in the realm field until onDestroy closes it. The "task_id" extra
 * decides the mode: an existing task is loaded into the three inputs, or the form starts blank
 * with an optional preset project. Save and delete each run their own write transaction keyed by
 * taskId and then finish the activity. The project field offers autocomplete from the distinct,
 * non-empty project values already stored.
 */
package fred.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import databinding.EditTaskBinding;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import model.Task;

public class EditTask extends AppCompatActivity
{
    /**
     * Null when the activity was started without a "task_id" extra, and saveTask then creates a
     * new Task.
     */
    String taskId;
    EditText titleInput;
    AutoCompleteTextView projectInput;
    EditText notesInput;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final EditTaskBinding binding = EditTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        titleInput = binding.titleInput;
        projectInput = binding.projectInput;
        notesInput = binding.notesInput;

        binding.saveButton.setOnClickListener(view -> saveTask());

        binding.deleteButton.setOnClickListener(view -> deleteTask());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opened here and closed in onDestroy; every query and transaction below uses this one
        // instance, so it must stay open until then.
        realm = Realm.getDefaultInstance();
        Intent intent = getIntent();
        taskId = intent.getStringExtra("task_id");
        String project = intent.getStringExtra("project");

        // Only a task found by its id shows the delete button and enables save from the start; an
        // id that matches nothing leaves the form as the layout defines it.
        if (taskId != null) {
            final Task task = realm.where(Task.class).equalTo("_id", taskId).findFirst();
            if (task != null) {
                titleInput.setText(task.getTitle());
                projectInput.setText(task.getProject());
                notesInput.setText(task.getNotes());

                binding.deleteButton.setVisibility(View.VISIBLE);
                binding.saveButton.setEnabled(true);
            }
        } else {
            // An empty project extra is handled like a missing one, so the field keeps its layout
            // default.
            if (project != null && !project.isEmpty()) {
                projectInput.setText(project);
            }
            titleInput.requestFocus();
        }

        titleInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Save is enabled only while the title is non-empty. The watcher is added after
                // the inputs are filled, so loading an existing title does not trigger it.
                binding.saveButton.setEnabled(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        // distinct("project") yields one Task per project value, so each project is suggested
        // once. Empty values are dropped below, e.g. stored projects "", "Home", "Work" give the
        // suggestions Home and Work.
        RealmResults<Task> tasks = realm.where(Task.class).distinct("project").findAll();

        List<String> projects = new ArrayList<>();
        for(Task task : tasks){

            if(!task.getProject().isEmpty())
                projects.add(task.getProject());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, projects);
        projectInput.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating a menu, so the toolbar shows no menu items of its own.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.delete) {
            realm.beginTransaction();

            realm.where(Task.class).equalTo("_id", id).findAllAsync().deleteAllFromRealm();

            realm.commitTransaction();
        }

        // Every selected item, including the up arrow, ends the activity.
        finish();

        return true;
    }

    public void deleteTask()
    {
        realm.beginTransaction();
        // The task is looked up again inside the transaction, so the stored object for taskId is
        // the one deleted.
        Task task = realm.where(Task.class)
                           .equalTo("_id", taskId)
                           .findFirst();
        task.deleteFromRealm();
        realm.commitTransaction();
        finish();
    }

    public void saveTask()
    {

        Task task;

        realm.beginTransaction();
        if (taskId != null) {
            task = realm.where(Task.class)
                       .equalTo("_id", taskId)
                       .findFirst();
        } else {
            // A new Task is unmanaged until copyToRealmOrUpdate stores it. For an existing task,
            // the setters change the managed object directly inside the open transaction.
            task = new Task();
        }

        task.setTitle(titleInput.getEditableText().toString());
        task.setProject(projectInput.getEditableText().toString());
        task.setNotes(notesInput.getEditableText().toString());

        realm.copyToRealmOrUpdate(task);
        realm.commitTransaction();
        finish();
    }
}
