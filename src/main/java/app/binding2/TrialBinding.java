/*
 * Holds a screen's primary, secondary and cancel buttons, a scroll container, a message text view
 * and two plain View fields, divider and overlay, plus a TrialViewModel slot. bind() returns the
 * binding for an already inflated root through DataBindingUtil, and the constructor just stores
 * each view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.trial.TrialViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class TrialBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static TrialBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int FLAG_COUNT;
    public final MaterialButton primaryButton;
    public final Button cancelButton;
    public final MaterialButton secondaryButton;
    public final ScrollView scrollContainer;
    public final TextView messageText;
    /**
     * Typed as plain View, so only View methods are available on them without a cast.
     */
    public final View divider;
    public final View overlay;
    public TrialViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public TrialBinding(Object bindingComponent, View root, MaterialButton primaryButton, Button cancelButton, MaterialButton secondaryButton, ScrollView scrollContainer, TextView messageText, View divider, View overlay) {
        // Three observable local fields are tracked for this layout.
        super(bindingComponent, root, 3);
        this.primaryButton = primaryButton;
        this.cancelButton = cancelButton;
        this.secondaryButton = secondaryButton;
        this.scrollContainer = scrollContainer;
        this.messageText = messageText;
        this.divider = divider;
        this.overlay = overlay;
    }
}
