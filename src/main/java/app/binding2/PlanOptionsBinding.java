/*
 * Abstract binding holder that exposes the same seven views under two sets of names, so callers
 * with either naming can use it. The HomeViewModel is held in stateHolder, and bindState() is left
 * for subclasses to implement.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class PlanOptionsBinding extends ViewDataBinding {
    public final MaterialButton firstOptionButton;
    public final TextView phoneType;
    public final TextView phoneTypeTitle;
    public HomeViewModel stateHolder;
    public final MaterialButton tickImageView;
    public final TextView tickImageView1;
    public final TextView tickImageView2;
    public final TextView tickImageView3;
    /** The tow sheet's names (RoadsideTrackingBinding) for the same views. */
    public final TextView titleText;
    public final MaterialButton optionButton;
    public final MaterialButton secondRadioButton;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView captionText;

    public PlanOptionsBinding(Object bindingComponent, View root, TextView phoneType, MaterialButton firstOptionButton, MaterialButton tickImageView, TextView phoneTypeTitle, TextView tickImageView1, TextView tickImageView2, TextView tickImageView3) {
        // Three observable slots are reserved for subclass registrations.
        super(bindingComponent, root, 3);
        this.phoneType = phoneType;
        this.firstOptionButton = firstOptionButton;
        this.tickImageView = tickImageView;
        this.phoneTypeTitle = phoneTypeTitle;
        this.tickImageView1 = tickImageView1;
        this.tickImageView2 = tickImageView2;
        this.tickImageView3 = tickImageView3;
        // Each alias is the very object assigned above: titleText is phoneType and captionText is
        // tickImageView3, for example. A change made through one name shows through the other.
        this.titleText = phoneType;
        this.optionButton = firstOptionButton;
        this.secondRadioButton = tickImageView;
        this.subtitleText = phoneTypeTitle;
        this.detailText = tickImageView1;
        this.footerText = tickImageView2;
        this.captionText = tickImageView3;
    }

    public abstract void bindState(HomeViewModel homeViewModel);
}
