/*
 * Holds the views of a screen with a continue button, a code-entry field and a scroll container,
 * plus the AccountConfirmedViewModel the layout binds to. Subclasses supply the binding logic;
 * this class only stores the references given to its constructor.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.common.components.codeentry.CodeEntryEditText;
import com.gm.guardian.ui.passwordReset.AccountConfirmedViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class AccountConfirmedBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static AccountConfirmedBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    /**
     * Fixed at 0 by the static block below.
     */
    public static final int FLAG_COUNT;
    public final MaterialButton continueButton;
    public final CodeEntryEditText codeInput;
    public final ScrollView scrollContainer;
    public AccountConfirmedViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public AccountConfirmedBinding(Object bindingComponent, View root, MaterialButton continueButton, CodeEntryEditText codeInput, ScrollView scrollContainer) {
        // The 1 passed on sizes the base class's table of observed local fields, so the base class
        // can watch one observable value for this layout.
        super(bindingComponent, root, 1);
        this.continueButton = continueButton;
        this.codeInput = codeInput;
        this.scrollContainer = scrollContainer;
    }
}
