/*
 * Declares the views of a saved-location alert row for a concrete binding to supply: two switches,
 * a status icon and two texts, plus the display object they show.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay;

public abstract class LocationAlertsBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_FLAGS = 0;
    /**
     * Not final and not set here, so it stays null until something assigns it.
     */
    public SavedLocationAlertDisplay alertDisplay;
    public final Switch enabledSwitch;
    public final Switch secondarySwitch;
    public final ImageView statusIcon;
    public final TextView summaryText;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order, so callers must pass the switch, icon,
     * title, second switch, then summary.
     */
    public LocationAlertsBinding(Object component, View root, Switch enabledSwitch, ImageView statusIcon, TextView titleText, Switch secondarySwitch, TextView summaryText) {
        super(component, root, 0);
        this.enabledSwitch = enabledSwitch;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.secondarySwitch = secondarySwitch;
        this.summaryText = summaryText;
    }
}
