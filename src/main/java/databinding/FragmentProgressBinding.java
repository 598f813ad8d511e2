/*
 * Inflates the progress screen's layout and holds its toolbar, the four per-stage count texts and
 * the chart. A fragment calls inflate with its container and usually attach false, then returns
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.txusballesteros.widgets.FitChart;

import fred.tasks.R;

public final class FragmentProgressBinding {
    private final View root;
    public final Toolbar toolbar;
    /**
     * The four texts match the Task stages UNSEEN, LEARNING, YOUNG and MATURE, in that order.
     */
    public final TextView unseenText;
    public final TextView learningText;
    public final TextView youngText;
    public final TextView matureText;
    public final FitChart chart;

    private FragmentProgressBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        unseenText = root.findViewById(R.id.unseen_text);
        learningText = root.findViewById(R.id.learning_text);
        youngText = root.findViewById(R.id.young_text);
        matureText = root.findViewById(R.id.mature_text);
        chart = root.findViewById(R.id.chart);
    }

    public static FragmentProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the layout's root, so
        // the lookups would run on the parent.
        return new FragmentProgressBinding(inflater.inflate(R.layout.fragment_progress, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
