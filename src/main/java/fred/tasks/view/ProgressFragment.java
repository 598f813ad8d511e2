/*
 * Shows how many tasks are in each learning stage, with a chart of the mature, young and learning
 * shares. onCreateView loads every task from the default Realm and counts each stage in a separate
 * stream pass. It fills the text fields and the chart, then closes the Realm before returning the
 * view. The toolbar menu opens the promo or settings screen, and the upgrade item is hidden once
 * the "premium" preference is true.
 */
package fred.tasks.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.txusballesteros.widgets.FitChartValue;

import databinding.FragmentProgressBinding;

import fred.tasks.R;
import fred.tasks.SettingsActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import model.Task;

import prefs.PreferenceStore;

public class ProgressFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final FragmentProgressBinding binding =
                FragmentProgressBinding.inflate(inflater, container, false);
        binding.toolbar.inflateMenu(R.menu.profile_menu);
        // Premium users have nothing to upgrade to, so the account-type entry is hidden.
        if (PreferenceStore.getBoolean("premium", false)) {
            binding.toolbar.getMenu().findItem(R.id.account_type).setVisible(false);
        }
        binding.toolbar.setOnMenuItemClickListener(this::openMenuDestination);

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Task> results = realm.where(Task.class).findAll();

        // Four passes over the same results. For example, ten tasks might give 2 unseen, 3
        // learning, 4 young and 1 mature. Tasks whose stage matches none of the four are counted
        // nowhere.
        Long unseenCount = results.stream().filter(ProgressFragment::matchesUnseen).count();
        Long learningCount = results.stream().filter(ProgressFragment::matchesLearning).count();
        Long youngCount = results.stream().filter(ProgressFragment::matchesYoung).count();
        Long matureCount = results.stream().filter(ProgressFragment::matchesMature).count();

        binding.unseenText.setText(unseenCount.toString());
        binding.learningText.setText(learningCount.toString());
        binding.youngText.setText(youngCount.toString());
        binding.matureText.setText(matureCount.toString());

        // Graph
        List<FitChartValue> values = new ArrayList<>();
        // Only three stages are charted. Because the maximum is the total task count, the unseen
        // tasks show as the unfilled remainder. With 10 tasks and 2 unseen, the filled segments
        // cover 8 of 10.
        values.add(new FitChartValue(matureCount.floatValue(), ContextCompat.getColor(requireContext(), R.color.mature)));
        values.add(new FitChartValue(youngCount.floatValue(), ContextCompat.getColor(requireContext(), R.color.young)));
        values.add(new FitChartValue(learningCount.floatValue(), ContextCompat.getColor(requireContext(), R.color.learning)));
        binding.chart.setMinValue(0);
        binding.chart.setMaxValue(results.size());
        binding.chart.setValues(values, false);

        // Safe to close here because the counts have already been copied into Long values and
        // text.
        realm.close();
        return binding.getRoot();
    }

    /**
     * These matchesX helpers only delegate to the isX checks below.
     */
    private static boolean matchesMature(Task task) {
        return isMature(task);
    }

    private static boolean matchesLearning(Task task) {
        return isLearning(task);
    }

    private static boolean matchesYoung(Task task) {
        return isYoung(task);
    }

    private static boolean matchesUnseen(Task task) {
        return isUnseen(task);
    }

    /**
     * Returns true when the item was handled. Any other id returns false so the toolbar can handle
     * it.
     */
    private boolean openMenuDestination(MenuItem item) {
        Intent intent;
        int menuId = item.getItemId();
        if (menuId == R.id.account_type) {
            intent = new Intent(getContext(), PromoActivity.class);
        } else if (menuId == R.id.settings) {
            intent = new Intent(getContext(), SettingsActivity.class);
        } else {
            return false;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Enum constants are compared by identity.
     */
    private static boolean isMature(Task task) {
        return task.getStage() == Task.Stage.MATURE;
    }

    private static boolean isYoung(Task task) {
        return task.getStage() == Task.Stage.YOUNG;
    }

    private static boolean isLearning(Task task) {
        return task.getStage() == Task.Stage.LEARNING;
    }

    private static boolean isUnseen(Task task) {
        return task.getStage() == Task.Stage.UNSEEN;
    }
}
