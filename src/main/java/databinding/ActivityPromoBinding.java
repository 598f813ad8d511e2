/*
 * Inflates the promo screen's layout and keeps its price text, buy and close buttons for the
 * activity to wire up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fred.tasks.R;

public final class ActivityPromoBinding {
    private final View root;
    public final TextView priceText;
    public final Button buyButton;
    public final Button closeButton;

    private ActivityPromoBinding(View root) {
        this.root = root;
        priceText = root.findViewById(R.id.price_text);
        buyButton = root.findViewById(R.id.buy_button);
        closeButton = root.findViewById(R.id.close_button);
    }

    public static ActivityPromoBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root's layout params are not resolved against one; the
        // activity sets the root as its content view.
        return new ActivityPromoBinding(inflater.inflate(R.layout.activity_promo, null, false));
    }

    /**
     * The view that the activity passes to setContentView.
     */
    public View getRoot() {
        return root;
    }
}
