/*
 * Hosts the three main screens in one content container and swaps them from the bottom navigation.
 * Each selection replaces the container's fragment with a new instance, and the to-do list is
 * shown on a fresh start.
 */
package fred.tasks;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fred.tasks.view.ProgressFragment;
import fred.tasks.view.TasksFragment;
import fred.tasks.view.TodoFragment;

/**
 * Opens on the to-do list; the bottom navigation switches between to-do, tasks and progress.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(this::showScreen);
        // After recreation the fragment manager restores the shown fragment, so adding one here
        // would stack a second.
        if (savedInstanceState == null)
            showScreen(navigation.getMenu().findItem(R.id.todo));
    }

    private boolean showScreen(MenuItem item) {
        int id = item.getItemId();
        Fragment screen = id == R.id.tasks ? new TasksFragment()
                : id == R.id.progress ? new ProgressFragment() : new TodoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, screen).commit();
        // Returning true marks the tapped item as selected.
        return true;
    }
}
