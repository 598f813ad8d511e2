/*
 * Inflates the task editor's layout and holds its toolbar, title, project and notes inputs and its
 * save and delete buttons. It is built only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import fred.tasks.R;

public final class EditTaskBinding {
    private final View root;
    public final Toolbar toolbar;
    public final EditText titleInput;
    public final AutoCompleteTextView projectInput;
    public final EditText notesInput;
    public final Button saveButton;
    public final Button deleteButton;

    private EditTaskBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so each field is non-null only if
        // edit_task defines that id.
        toolbar = root.findViewById(R.id.toolbar);
        titleInput = root.findViewById(R.id.title_input);
        projectInput = root.findViewById(R.id.project_input);
        notesInput = root.findViewById(R.id.notes_input);
        saveButton = root.findViewById(R.id.save_button);
        deleteButton = root.findViewById(R.id.delete_button);
    }

    public static EditTaskBinding inflate(LayoutInflater inflater) {
        // A null parent suits an activity, which sets the returned root as its whole content.
        return new EditTaskBinding(inflater.inflate(R.layout.edit_task, null, false));
    }

    public View getRoot() {
        return root;
    }
}
