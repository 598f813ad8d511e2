/*
 * Image button whose checked state is its selected state. Each click runs toggle, which flips the
 * state through setChecked and notifies the single listener, before normal click handling
 * continues.
 */
package fred.tasks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that toggles its selected state on click and exposes it through Checkable.
 */
public class ToggleImageButton extends AppCompatImageButton implements Checkable {
    private OnCheckedChangeListener listener;
    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return listener;
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener is called on every call, even when the value is unchanged.
        setSelected(checked);
        if (listener != null)
            listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleImageButton button, boolean isChecked);
    }
}
