/*
 * Starts the app as a user would and checks that navigation shows each of the three screens. It
 * prints the visible text of the to-do and progress screens and draws the window into a PNG.
 * Native graphics mode draws real pixels into the screenshot.
 */
package fred.tasks;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fred.tasks.view.ProgressFragment;
import fred.tasks.view.TasksFragment;
import fred.tasks.view.TodoFragment;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Job 1, and the README's start command: starts the app, prints each screen and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void startsOnTheTodoListAndSwitchesScreens() throws IOException {
        // visible() attaches and lays out the window, so the root has a size to draw at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTrue(screen(main) instanceof TodoFragment);
        print(main.getWindow().getDecorView());
        View root = main.getWindow().getDecorView().getRootView();
        // ARGB_8888 keeps four bytes per pixel, alpha included.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless and ignores the quality value of 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        navigation.setSelectedItemId(R.id.tasks);
        idle();
        assertTrue(screen(main) instanceof TasksFragment);
        navigation.setSelectedItemId(R.id.progress);
        idle();
        assertTrue(screen(main) instanceof ProgressFragment);
        print(main.getWindow().getDecorView());
    }

    private static Object screen(MainActivity main) {
        // Whichever fragment the navigation last put in the content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Prints the text that the screen shows. */
    private static void print(View view) {
        // isShown skips text inside hidden views, such as an empty list's hidden parts.
        if (view instanceof TextView && view.isShown())
            System.out.println(((TextView) view).getText());
        // For a view that is not a group the condition fails at once, so leaves end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
