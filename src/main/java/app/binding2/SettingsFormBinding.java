/*
 * Holds the settings screen's buttons, sections, notification switch and text views, plus a
 * SettingsViewModel, for a subclass to bind. bind() gets the binding for a root view that is
 * already inflated, through DataBindingUtil. getViewModel() returns whatever view model was last
 * assigned to the public field.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gm.guardian.ui.settings.SettingsViewModel;

public abstract class SettingsFormBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static SettingsFormBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final Button logoutButton;
    public final Button changePinButton;
    public final Button deleteButton;
    public final ConstraintLayout notificationsSection;
    public final ConstraintLayout locationSection;
    public final SwitchCompat notificationsSwitch;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView nameText;
    public final TextView versionText;
    public SettingsViewModel viewModel;
    public SettingsFormBinding(Object _bindingComponent, View _root
        , Button logoutButton, Button changePinButton, Button deleteButton,
            ConstraintLayout notificationsSection, ConstraintLayout locationSection, SwitchCompat notificationsSwitch,
            TextView emailText, TextView phoneText, TextView nameText, TextView versionText) {
        // 6 is the number of observable slots this binding can register for change tracking.
        super(_bindingComponent, _root, 6);
        this.logoutButton = logoutButton;
        this.changePinButton = changePinButton;
        this.deleteButton = deleteButton;
        this.notificationsSection = notificationsSection;
        this.locationSection = locationSection;
        this.notificationsSwitch = notificationsSwitch;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.nameText = nameText;
        this.versionText = versionText;
    }

    /**
     * Returns the field as it is; the result is null until a view model is assigned.
     */
    public SettingsViewModel getViewModel() {
        return viewModel;
    }
}
