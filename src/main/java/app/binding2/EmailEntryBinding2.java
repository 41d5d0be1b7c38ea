/*
 * Declares the email-entry screen's view references and its EmailEntryViewModel for a concrete
 * binding to fill in. bind returns the binding for an inflated root view. The constructor reserves
 * five observable slots and stores each view it is given.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.ui.passwordReset.EmailEntryViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;

public abstract class EmailEntryBinding2 extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static EmailEntryBinding2 bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int NO_ID;

    public final MaterialButton button;

    public final TextView header;

	public final TextInputEditText inputEmail;

    public final RadioButton rbEmail;

    public final RadioButton rbText;

    public final ScrollView scrollView;

    public final TextView textEmailConfirmation;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public EmailEntryViewModel viewModel;

    static {
        NO_ID = 0;
    }

    public EmailEntryBinding2(Object bindingComponent, View rootView, MaterialButton submitButton, TextView headerCaption, TextInputEditText emailInput, RadioButton rbNo, RadioButton rbYes, ScrollView scrollView2, TextView subtitle) {
        super(bindingComponent, rootView, 5);
        this.button = submitButton;
        this.header = headerCaption;
        this.inputEmail = emailInput;
        // rbEmail takes the constructor's rbNo argument and rbText takes rbYes, so callers must
        // pass the two radio buttons in that order.
        this.rbEmail = rbNo;
        this.rbText = rbYes;
        this.scrollView = scrollView2;
        this.textEmailConfirmation = subtitle;
    }


}
