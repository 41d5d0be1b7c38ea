/*
 * Abstract binding holder for an icon with title, subtitle and value texts. It has no model field
 * and reserves no observable slots.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The root comes first and the binding component last, and callers must pass them in that
     * order.
     */
    public ThreeTextBinding(View root, ImageView iconImage, TextView titleText, TextView subtitleText, TextView valueText, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
