/*
 * Holds the roadside header's title, details layout, ETA and usage views for a subclass to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class RoadsideHeaderBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final TextView titleText;
    public final LinearLayout detailsLayout;
    public final TextView etaText;
    public final TextView usageText;
    /**
     * Unlike the other bases, this constructor takes the root first and the binding component
     * last, with detailsLayout ahead of titleText.
     */
    public RoadsideHeaderBinding(View _root, LinearLayout detailsLayout, TextView titleText
        , TextView etaText, TextView usageText, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.etaText = etaText;
        this.usageText = usageText;
    }
}
