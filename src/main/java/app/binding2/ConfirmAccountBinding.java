/*
 * Abstract binding for the confirm-account code screen: it holds the submit button, code entry
 * field, scroll view, five text views and a view model reference, and gives a static bind() lookup
 * for an inflated root view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.common.components.codeentry.CodeEntryEditText;
import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ConfirmAccountBinding extends androidx.databinding.ViewDataBinding
{

    /** The binding of a root view inflated from this binding's layout. */
    public static ConfirmAccountBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_VIEW_ID;
    public final MaterialButton submitButton;
    public final TextView messageText;
    public final ScrollView scrollView;
    public final TextView footerText;
    public final TextView helpText;
    public final TextView titleText;
    public final CodeEntryEditText codeEntryInput;
    /**
     * Not final and left null by the constructor.
     */
    public ConfirmAccountViewModel viewModel;
    public final TextView errorText;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    /**
     * Parameter order, not field order, decides which view lands in which field, so a subclass
     * must pass the views in this order.
     */
    public ConfirmAccountBinding(final Object o, final View view, final MaterialButton submitButton, final CodeEntryEditText codeEntryInput, final ScrollView scrollView, final TextView titleText, final TextView messageText, final TextView footerText, final TextView helpText, final TextView errorText) {
        // Reserves 3 local field slots for the observables a subclass registers with
        // updateRegistration().
        super(o, view, 3);
        this.submitButton = submitButton;
        this.codeEntryInput = codeEntryInput;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
        this.helpText = helpText;
        this.errorText = errorText;
    }
}
