/*
 * Abstract data-binding base for a password-creation screen. A subclass constructor passes in
 * eleven views, which are kept as final fields alongside a public view model field. Six more final
 * fields name the same view objects as six of the first set. The static bind helper returns the
 * binding attached to an already inflated root view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.common.components.ScreenHeader;
import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class CreatePasswordBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static CreatePasswordBinding bind(View view) {
        // The generic result is cast to this type on return, so a root whose layout produces
        // another binding class fails here with a ClassCastException.
        return DataBindingUtil.bind(view);
    }

    public static final int NONE;

    /**
     * Public and not final; nothing in this class reads it, so assigning it alone does not rebind
     * any view.
     */
    public CreatePasswordViewModel viewModel;

    public final TextView requirementText;
    public final MaterialButton saveButton;
    public final TextInputEditText passwordInput;
    public final ScreenHeader headerView;
    public final ImageView showPasswordIcon;
    public final ScrollView contentScroll;
    public final TextView ruleLengthText;
    public final TextView ruleCaseText;
    public final TextView ruleDigitText;
    public final TextView ruleSymbolText;
    public final TextView ruleMatchText;
    // The names the generated subclass binds: the same views as requirementText, saveButton,
    // showPasswordIcon, contentScroll, ruleCaseText and ruleSymbolText.
    public final TextView enterEmailText;
    public final MaterialButton continueButton;
    public final ImageView hintIcon;
    public final ScrollView scrollView;
    public final TextView helperText;
    public final TextView infoText;

    static {
        NONE = 0;
    }

    public CreatePasswordBinding(Object _bindingComponent, View _root,
        TextView requirementText, MaterialButton saveButton, TextInputEditText passwordInput,
        ScreenHeader headerView, ImageView showPasswordIcon, ScrollView contentScroll,
        TextView ruleLengthText, TextView ruleCaseText, TextView ruleDigitText,
        TextView ruleSymbolText, TextView ruleMatchText) {
        // The 4 tells the base class how many observable local fields to reserve for registrations
        // made by a subclass.
        super(_bindingComponent, _root, 4);
        this.requirementText = requirementText;
        this.saveButton = saveButton;
        this.passwordInput = passwordInput;
        this.headerView = headerView;
        this.showPasswordIcon = showPasswordIcon;
        this.contentScroll = contentScroll;
        this.ruleLengthText = ruleLengthText;
        this.ruleCaseText = ruleCaseText;
        this.ruleDigitText = ruleDigitText;
        this.ruleSymbolText = ruleSymbolText;
        this.ruleMatchText = ruleMatchText;
        // Each alias gets the very object passed for its counterpart, and both are final, so the
        // two names can never point at different views.
        this.enterEmailText = requirementText;
        this.continueButton = saveButton;
        this.hintIcon = showPasswordIcon;
        this.scrollView = contentScroll;
        this.helperText = ruleCaseText;
        this.infoText = ruleSymbolText;
    }
}
