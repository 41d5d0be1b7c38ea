/*
 * Declares a row with an icon and title, subtitle and detail texts for a concrete binding; bind
 * returns that binding for an inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static TextRowBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int NO_FLAGS = 0;
    public final TextView detailText;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The component comes last here but is passed first to the base class, with no observable
     * slots.
     */
    public TextRowBinding(View root, ImageView iconView, TextView titleText, TextView subtitleText, TextView detailText, Object component) {
        super(component, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconView = iconView;
    }
}
