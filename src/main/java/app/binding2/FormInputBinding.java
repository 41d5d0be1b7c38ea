/*
 * Abstract binding for a login form: it holds a code input, an email view, a submit button, a
 * scroll view and four text views, plus a LoginViewModel reference that TextChangedListener reads
 * when it pushes typed text back into the model.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.login.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FormInputBinding extends androidx.databinding.ViewDataBinding
{

    /** The binding of a root view inflated from this binding's layout. */
    public static FormInputBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_VIEW_ID;
    public final Button submitButton;
    public final TextView subtitleText;
    /**
     * TextChangedListener with index 0 copies its text into the view model's password field.
     */
    public final TextInputEditText codeInput;
    public final TextView titleText;
    public final TextView errorText;
    public LoginViewModel viewModel;
    public final ScrollView scrollView;
    /**
     * Declared as a plain TextView; TextChangedListener with any index other than 0 copies its
     * text into the view model's email field.
     */
    public final TextView emailInput;
    public final TextView helpText;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    public FormInputBinding(final Object o, final View view, final Button submitButton, final TextInputEditText codeInput, final TextView errorText, final ScrollView scrollView, final TextView titleText, final TextView subtitleText, final TextView helpText, final TextView emailInput) {
        // Reserves 4 observed-field slots.
        super(o, view, 4);
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.errorText = errorText;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.helpText = helpText;
        this.emailInput = emailInput;
    }
}
