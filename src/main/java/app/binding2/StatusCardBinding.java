/*
 * Abstract binding for a status card with seven views, six of which are also reachable under a
 * second set of final names that point at the same objects. The view model goes in through
 * setViewModel, which stores it and calls invalidateAll so a subclass's next pass rebinds from it.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import roadside.session.RoadsideViewModel;

public abstract class StatusCardBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static StatusCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int NONE;

    /**
     * Public, so assigning it directly skips the invalidateAll that setViewModel performs and
     * leaves the views as they were until something else rebinds.
     */
    public RoadsideViewModel mViewModel;

    public final TextView titleText;
    public final ImageView statusIcon;
    public final TextView valueText;
    public final TextView labelText;
    public final ImageView chevronIcon;
    public final TextView detailText;
    public final TextView footerText;
    /** The confirm card's (MapScreenBinding) names for the same views. */
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView serviceTypeText;
    public final ImageView vehicleImage;
    public final TextView billingCycleText;
    public final TextView odometerText;

    static {
        NONE = 0;
    }

    public StatusCardBinding(Object _bindingComponent, View _root, TextView titleText,
        ImageView statusIcon, TextView valueText, TextView labelText, ImageView chevronIcon,
        TextView detailText, TextView footerText) {
        // Zero local fields are reserved, so this binding registers no observable.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.statusIcon = statusIcon;
        this.valueText = valueText;
        this.labelText = labelText;
        this.chevronIcon = chevronIcon;
        this.detailText = detailText;
        this.footerText = footerText;
        // Each alias is the same object as one of the six views after titleText, which has no
        // second name.
        this.iconView = statusIcon;
        this.subtitleText = valueText;
        this.serviceTypeText = labelText;
        this.vehicleImage = chevronIcon;
        this.billingCycleText = detailText;
        this.odometerText = footerText;
    }

    public RoadsideViewModel getViewModel() {
        return mViewModel;
    }

    /** The screen hands its view model over; the card is bound again from it. */
    public void setViewModel(RoadsideViewModel viewModel) {
        mViewModel = viewModel;
        // Calling this with the same view model still invalidates and rebinds everything.
        invalidateAll();
    }
}
