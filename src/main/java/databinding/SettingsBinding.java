/*
 * Inflates the settings screen's layout and holds its toolbar, which the activity uses as its
 * action bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import fred.tasks.R;

public final class SettingsBinding {
    private final View root;
    public final Toolbar toolbar;

    private SettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // Built with no parent, so the root becomes the activity's content.
        return new SettingsBinding(inflater.inflate(R.layout.settings, null, false));
    }

    public View getRoot() {
        return root;
    }
}
