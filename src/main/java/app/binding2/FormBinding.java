/*
 * Abstract binding for a phone-number entry and code verification form, holding ten views and a
 * PhoneNumberInputViewModel reference for a generated subclass to fill and update. bind() goes
 * through DataBindingUtil, which picks the concrete subclass from the view's layout.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.phone.PhoneNumberInputViewModel;

public abstract class FormBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static FormBinding bind(View view) {
        // The generic result is inferred as FormBinding, so a view whose layout belongs to another
        // binding class fails here with a ClassCastException.
        return DataBindingUtil.bind(view);
    }
    public final ImageButton sendCodeButton;
    public final ConstraintLayout rootLayout;
    public final TextView resendCodeText;
    public final EditText codeInput;
    public final Button verifyButton;
    public final EditText mobileNumberInput;
    public final TextView statusText;
    public final TextView codeText;
    public final Group codeGroup;
    public final TextView numberLabel;
    /**
     * Plain field with no change notification in this class, so assigning it does not by itself
     * rebind anything.
     */
    public PhoneNumberInputViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;

    /**
     * codeInput and mobileNumberInput are both EditText, and four labels are TextViews, so swapped
     * arguments compile but bind the wrong views. Keep this order.
     */
    public FormBinding(Object component, View root, Button verifyButton, ImageButton sendCodeButton, ConstraintLayout rootLayout, EditText codeInput, EditText mobileNumberInput, Group codeGroup, TextView statusText, TextView codeText, TextView numberLabel, TextView resendCodeText) {
        // The 7 is the number of observable slots a subclass may register through
        // updateRegistration.
        super(component, root, 7);
        this.verifyButton = verifyButton;
        this.sendCodeButton = sendCodeButton;
        this.rootLayout = rootLayout;
        this.codeInput = codeInput;
        this.mobileNumberInput = mobileNumberInput;
        this.codeGroup = codeGroup;
        this.statusText = statusText;
        this.codeText = codeText;
        this.numberLabel = numberLabel;
        this.resendCodeText = resendCodeText;
    }
}
