package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.enterEmail.EnterEmailViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Email entry screen views. viewModel stays null until assigned.
 */
public abstract class EnterEmailBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static EnterEmailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int INITIAL_VALUE;

    public final TextView errorText;
    public final ScrollView scrollView;
    public final Button nextButton;
    public final TextInputEditText emailInput;
    public final TextView footerText;
    public final TextView needHelpText;
    public final TextView titleText;
    public final View progressLayout;
    public final View helpButton;
    public final View helpLinkButton;
    public EnterEmailViewModel viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Parameter order differs from field order: button, input, error text, scroll view, then
     * title, help text and footer, then the three id-only views. The base receives 4, not the 0 or 1 that sibling bindings pass.
     */
    public EnterEmailBinding(Object obj, View view, Button button, TextInputEditText textInputEditText, TextView textView, ScrollView scrollView, TextView textView2, TextView textView3, TextView textView4, View progressLayout, View helpButton, View helpLinkButton) {
        super(obj, view, 4);
        this.nextButton = button;
        this.emailInput = textInputEditText;
        this.errorText = textView;
        this.scrollView = scrollView;
        this.titleText = textView2;
        this.needHelpText = textView3;
        this.footerText = textView4;
        this.progressLayout = progressLayout;
        this.helpButton = helpButton;
        this.helpLinkButton = helpLinkButton;
    }
}
