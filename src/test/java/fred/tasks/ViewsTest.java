/*
 * Drives EmptyRecyclerView with a hand-made adapter whose size is the count field. It checks that
 * a ViewStub set as the empty view is inflated into the parent in the stub's place, is shown only
 * while the adapter is empty, and is reused rather than inflated again. It also checks that
 * ToggleImageButton flips its checked state on each click and reports every change to its
 * listener.
 */
package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import fred.tasks.view.EmptyRecyclerView;
import fred.tasks.view.ToggleImageButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 11: EmptyRecyclerView's empty view and ToggleImageButton. */
public class ViewsTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read by the adapter's getItemCount, so the test changes the list size by setting this field
     * before each notify call.
     */
    private int count;

    @Test
    public void emptyViewFollowsTheAdapterCountAndIsInflatedOnce() {
        FrameLayout parent = new FrameLayout(context);
        ViewStub stub = new ViewStub(context, R.layout.empty);
        EmptyRecyclerView list = new EmptyRecyclerView(context, null);
        // The stub needs a parent, because ViewStub inflation swaps the stub out of its parent; it
        // is added first so the inflated view lands at index 0.
        parent.addView(stub);
        parent.addView(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
        list.setEmptyView(stub);
        list.setAdapter(adapter);
        // A null parent shows the stub was already inflated and removed during setAdapter, with
        // count still 0, and its layout now sits at index 0 of the parent.
        assertNull(stub.getParent());
        View empty = parent.getChildAt(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // count is raised before notifying, so the adapter already reports 2 items when its
        // observers are told of the insert.
        count = 2;
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        count = 0;
        adapter.notifyItemRangeRemoved(0, 2);
        // assertSame shows the view inflated the first time is reused when the list empties again,
        // and no second inflation takes place.
        assertSame(empty, parent.getChildAt(0));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void toggleButtonFlipsOnClickAndTellsItsListener() {
        ToggleImageButton button = new ToggleImageButton(context, null);
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((b, checked) -> heard.add(checked));
        button.performClick();
        button.performClick();
        // Starting unchecked, the first click gives true and the second gives false, with exactly
        // one listener call per click.
        assertEquals(List.of(true, false), heard);
        assertEquals(false, button.isChecked());
    }
}
