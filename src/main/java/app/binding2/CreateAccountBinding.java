/*
 * Abstract data binding for a form made of three text inputs, two image views, a scroll view, two
 * ConstraintLayouts, eight text views and a submit button, all held as final fields, plus a
 * nullable CreateAccountViewModel field. The static bind() gets the binding for a root that is
 * already inflated. The constructor passes owner and root to ViewDataBinding and then stores each
 * view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.createAccount.CreateAccountViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The user interface binding.
 */
public abstract class CreateAccountBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static CreateAccountBinding bind(View view) {
        // DataBindingUtil.bind() returns the binding already attached to the view, or builds one
        // from the view's layout tag. The generic result is cast to CreateAccountBinding when it
        // returns, so a view bound to a different layout's binding class fails that cast here.
        return DataBindingUtil.bind(view);
    }
    public static final int ZERO;

    public final Button submitButton;
    public final ConstraintLayout firstFieldLayout;
    public final ConstraintLayout secondFieldLayout;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText confirmPasswordInput;
    public final ImageView showPasswordIcon;
    public final ImageView hidePasswordIcon;
    public final ScrollView formScrollView;
    public final TextView firstNameError;
    public final TextView lastNameError;
    public final TextView emailError;
    public final TextView countryInput;
    /**
     * This field and the two after it are typed as TextView despite their names, so only TextView
     * methods can be used on them without a cast.
     */
    public final TextView firstNameLayout;
    public final TextView lastNameLayout;
    public final TextView passwordLayout;
    public final TextView passwordRequirementsText;

    /** The create account view model. */
    @Nullable public CreateAccountViewModel viewModel;

    static {
        ZERO = 0;
    }

    public CreateAccountBinding(Object owner, View rootView, Button submitButton, ConstraintLayout firstFieldLayout, ConstraintLayout secondFieldLayout, TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText confirmPasswordInput, ImageView showPasswordIcon, ImageView hidePasswordIcon, ScrollView formScrollView, TextView firstNameError, TextView lastNameError, TextView emailError, TextView countryInput, TextView firstNameLayout, TextView lastNameLayout, TextView passwordLayout, TextView passwordRequirementsText) {
        // Seven local observable slots are reserved, so a subclass can register sources under
        // local ids 0 to 6.
        super(owner, rootView, 7);
        this.submitButton = submitButton;
        this.firstFieldLayout = firstFieldLayout;
        this.secondFieldLayout = secondFieldLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.showPasswordIcon = showPasswordIcon;
        this.hidePasswordIcon = hidePasswordIcon;
        this.formScrollView = formScrollView;
        this.firstNameError = firstNameError;
        this.lastNameError = lastNameError;
        this.emailError = emailError;
        this.countryInput = countryInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.passwordLayout = passwordLayout;
        this.passwordRequirementsText = passwordRequirementsText;
    }
}
