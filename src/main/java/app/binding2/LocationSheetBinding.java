/*
 * Abstract data-binding base for a location sheet. A subclass constructor passes fifteen views,
 * including auto, street and satellite buttons, a barrier and a close button, which are stored as
 * final fields in parameter order. A HomeViewModel handler is held in a public field that a
 * subclass sets through setLocationTypeHandler.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.button.MaterialButton;

import app.home.HomeViewModel;

public abstract class LocationSheetBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Null until assigned; this class never reads it.
     */
    public HomeViewModel locationTypeHandler;

    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final TextView titleText;
    public final MaterialButton autoButton;
    public final MaterialButton streetButton;
    public final MaterialButton satelliteButton;
    /**
     * A ConstraintLayout Barrier only positions other views from the edge of the views it
     * references and draws nothing.
     */
    public final Barrier buttonBarrier;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final ImageButton closeButton;
    public final TextView caption;
    public final Button confirmButton;
    public final TextView footerText;
    public final TextView footnoteText;

    public LocationSheetBinding(Object _bindingComponent, View _root, ImageView iconLeft,
        ImageView iconRight, TextView titleText, MaterialButton autoButton,
        MaterialButton streetButton, MaterialButton satelliteButton, Barrier buttonBarrier,
        TextView label1, TextView label2, TextView label3, ImageButton closeButton,
        TextView caption, Button confirmButton, TextView footerText, TextView footnoteText) {
        // Reserves two observable local fields for the subclass's registrations.
        super(_bindingComponent, _root, 2);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
        this.autoButton = autoButton;
        this.streetButton = streetButton;
        this.satelliteButton = satelliteButton;
        this.buttonBarrier = buttonBarrier;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.closeButton = closeButton;
        this.caption = caption;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
        this.footnoteText = footnoteText;
    }
    /**
     * Subclasses implement this to take the handler. locationTypeHandler is public, so it can
     * also be set directly without this method.
     */
    public abstract void setLocationTypeHandler(HomeViewModel locationTypeHandler);
}
