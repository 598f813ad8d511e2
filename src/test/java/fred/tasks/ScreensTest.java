/*
 * Drives MainActivity's screens through clicks and navigation and reads what they show. The first
 * test adds tasks, checks the to-do and tasks lists, filters by project and follows an edit and a
 * delete. The second checks the progress counts, the toolbar menu and how premium hides the
 * account item.
 */
package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fred.tasks.view.PromoActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 2 to 5: the to-do and tasks lists, the task editor and progress, as MainActivity shows them. */
public class ScreensTest extends AppTest {
    @Test
    public void listsShowAddedTasksFilterByProjectAndFollowEdits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView todo = main.findViewById(R.id.list);
        // With no tasks, the list is hidden and its empty view shows instead.
        assertEquals(View.GONE, todo.getVisibility());
        main.findViewById(R.id.fab).performClick();
        // The button only starts the editor, so the tasks are added by addTask.
        assertEquals(EditTask.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        addTask("Buy milk", "");
        // Buy milk has an empty project, which gets no spinner entry.
        addTask("Paint fence", "Home");
        assertEquals(List.of("Buy milk", "Paint fence"), titles(todo));
        assertEquals(View.VISIBLE, todo.getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.tasks);
        idle();
        // The tasks screen replaced the to-do one, so the list is looked up again.
        RecyclerView tasks = main.findViewById(R.id.list);
        assertEquals(List.of("Buy milk", "Paint fence"), titles(tasks));
        Spinner spinner = main.findViewById(R.id.project_spinner);
        assertEquals("All tasks", spinner.getItemAtPosition(0));
        // All tasks plus Home; the empty project is not listed.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        idle();
        assertEquals(List.of("Paint fence"), titles(tasks));
        main.findViewById(R.id.fab).performClick();
        // With the Home filter on, a new task starts with that project.
        assertEquals("Home", shadowOf(main).getNextStartedActivity().getStringExtra("project"));

        EditTask edit = open(main, tasks);
        assertEquals("Paint fence", edit.titleInput.getText().toString());
        edit.titleInput.setText("");
        // An empty title disables Save.
        assertFalse(edit.findViewById(R.id.save_button).isEnabled());
        edit.titleInput.setText("Paint the fence");
        edit.findViewById(R.id.save_button).performClick();
        idle();
        assertEquals(List.of("Paint the fence"), titles(tasks));

        open(main, tasks).findViewById(R.id.delete_button).performClick();
        idle();
        // Its project gone, the spinner falls back to all tasks.
        assertEquals(1, spinner.getCount());
        assertEquals(List.of("Buy milk"), titles(tasks));
    }

    /** A tap on the list's first task, as the list binds it, opens the editor on that task. */
    private static EditTask open(MainActivity main, RecyclerView list) {
        item(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent carries task_id, so the editor opens on that task.
        return Robolectric.buildActivity(EditTask.class, intent).setup().get();
    }

    @Test
    public void progressCountsStagesAndItsMenuOpensSettingsAndPromo() {
        // Added before the main screen exists, so the progress screen counts them on first show.
        addTask("Buy milk", "");
        addTask("Paint fence", "Home");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.progress);
        idle();
        // New tasks start at UNSEEN, so both are counted there.
        assertEquals("2", ((TextView) main.findViewById(R.id.unseen_text)).getText());
        for (int id : new int[] {R.id.learning_text, R.id.young_text, R.id.mature_text})
            assertEquals("0", ((TextView) main.findViewById(id)).getText());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.settings, 0));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.account_type, 0));
        assertEquals(PromoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        buyPremium();
        navigation.setSelectedItemId(R.id.todo);
        // Switching away and back builds a new progress screen, which reads premium again.
        navigation.setSelectedItemId(R.id.progress);
        idle();
        // The new screen has a new toolbar, so it is looked up again.
        toolbar = main.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.account_type).isVisible());
    }
}
