/*
 * Holds a location sheet's title, detail and status text, two buttons, an icon and an alert
 * indicator, with a HomeViewModel slot. Subclasses must implement bindViewModel() to attach the
 * view model.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;
import com.gm.guardian.common.components.SavedLocationAlertIndicator;
import com.google.android.material.button.MaterialButton;

public abstract class SavedLocationBinding extends ViewDataBinding {
    public final SavedLocationAlertIndicator alertIndicator;
    public final MaterialButton firstButton;
    public final TextView titleText;
    public final MaterialButton secondButton;
    public final ImageView iconView;
    public final TextView detailText;
    public final TextView statusText;
    public HomeViewModel viewModel;

    /**
     * The constructor takes the views in a different order from the field list, so pair arguments
     * by name and type when editing it.
     */
    public SavedLocationBinding(Object bindingComponent, View root, TextView titleText, MaterialButton firstButton, MaterialButton secondButton, TextView detailText, ImageView iconView, TextView statusText, SavedLocationAlertIndicator alertIndicator) {
        // One observable local field is tracked by the base class.
        super(bindingComponent, root, 1);
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.detailText = detailText;
        this.iconView = iconView;
        this.statusText = statusText;
        this.alertIndicator = alertIndicator;
    }

    /** The sheet binding's name for detailText (the address line). */
    public TextView getAddressText() {
        return detailText;
    }

    public abstract void bindViewModel(HomeViewModel viewModel);
}
