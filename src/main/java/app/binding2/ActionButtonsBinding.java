/*
 * Abstract data binding that exposes one button, a ConstraintLayout container and two text views
 * as final fields, plus a nullable PermissionViewModel field that the constructor leaves null
 * until a caller assigns it.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.permissions.PermissionViewModel;

/**
 * The user interface binding.
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {
    public static final int ZERO;

    public final Button primaryButton;
    public final ConstraintLayout buttonContainer;
    public final TextView titleText;
    public final TextView subtitleText;

    /** The permission view model. */
    @Nullable public PermissionViewModel viewModel;

    static {
        ZERO = 0;
    }

    public ActionButtonsBinding(Object owner, View rootView, Button primaryButton, ConstraintLayout buttonContainer, TextView titleText, TextView subtitleText) {
        // The 1 is ViewDataBinding's local field count, so a subclass can register one observable
        // source, which arrives in onFieldChange() as local id 0.
        super(owner, rootView, 1);
        this.primaryButton = primaryButton;
        this.buttonContainer = buttonContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
