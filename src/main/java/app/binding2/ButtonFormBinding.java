/*
 * Declares the views and model of a scrollable form with save and cancel buttons and a name input,
 * for a concrete subclass to fill in. Callers get an instance through bind and hand it the model
 * with setViewModel, which schedules a rebind.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.emailverify.EmailVerifyViewModel;

public abstract class ButtonFormBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ButtonFormBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int NO_FLAGS = 0;
    public final MaterialButton cancelButton;
    public final TextInputEditText nameInput;
    public final MaterialButton saveButton;
    /**
     * Stays null until setViewModel is called; the binding reads it during rebinds.
     */
    public EmailVerifyViewModel formState;

    /** The screen's model, as the generated setter takes it: the form reads it when it rebinds. */
    public void setViewModel(EmailVerifyViewModel viewModel) {
        this.formState = viewModel;
        // Schedules a rebind so the views pick up the new model.
        requestRebind();
    }

    public EmailVerifyViewModel getViewModel() {
        return formState;
    }
    public final ScrollView scrollContainer;

    public ButtonFormBinding(Object component, View root, MaterialButton saveButton, MaterialButton cancelButton, TextInputEditText nameInput, ScrollView scrollContainer) {
        // The 1 reserves one observable slot in the base class.
        super(component, root, 1);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.scrollContainer = scrollContainer;
    }
}
