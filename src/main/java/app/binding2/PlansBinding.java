/*
 * Declares the views of a plans screen and its model for a concrete binding. The views are a back
 * button, a group, a scroll view, title, subtitle, price and footer texts, and a divider, and bind
 * returns that binding for an already inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.gm.guardian.ui.plans.PlansViewModel;

public abstract class PlansBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static PlansBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final Button backButton;
    public final View divider;
    public final TextView footerText;
    /**
     * Public and not final; it is null until assigned.
     */
    public PlansViewModel viewModel;
    public final Group plansGroup;
    public final TextView priceText;
    public final ScrollView scrollView;
    public final TextView subtitleText;
    public final TextView titleText;

    public PlansBinding(Object component, View root, Button backButton, Group plansGroup, ScrollView scrollView, TextView titleText, TextView subtitleText, TextView priceText, TextView footerText, View divider) {
        // Reserves seven observable slots in the base class.
        super(component, root, 7);
        this.backButton = backButton;
        this.plansGroup = plansGroup;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerText = footerText;
        this.divider = divider;
    }
}
