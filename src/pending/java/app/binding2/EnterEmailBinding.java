package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.enterEmail.EnterEmailViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Email entry screen views. viewModel stays null until assigned.
 */
public abstract class EnterEmailBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;

    public final TextView errorText;
    public final ScrollView scrollContainer;
    public final Button submitButton;
    public final TextInputEditText emailInput;
    public final TextView footerText;
    public final TextView bodyText;
    public final TextView titleText;
    public EnterEmailViewModel viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Parameter order differs from field order: button, input, error text, scroll view, then
     * title, body and footer. The base receives 4, not the 0 or 1 that sibling bindings pass.
     */
    public EnterEmailBinding(Object obj, View view, Button button, TextInputEditText textInputEditText, TextView textView, ScrollView scrollView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, 4);
        this.submitButton = button;
        this.emailInput = textInputEditText;
        this.errorText = textView;
        this.scrollContainer = scrollView;
        this.titleText = textView2;
        this.bodyText = textView3;
        this.footerText = textView4;
    }
}
