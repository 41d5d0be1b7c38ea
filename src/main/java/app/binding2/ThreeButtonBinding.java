package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.LegalTermsViewModel;

/**
 * Holds the views of the three-button screen. The constructor takes the buttons before their
 * container, and viewState is never assigned in this class.
 */
public abstract class ThreeButtonBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ThreeButtonBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final ConstraintLayout buttonContainer;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public LegalTermsViewModel viewState;
    /** The same views under the names LegalTermsBinding uses. */
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final ConstraintLayout buttonThreeContainer;

    /** The screen's model, as the generated setter takes it: the buttons read it when they rebind. */
    public void setViewModel(LegalTermsViewModel viewModel) {
        this.viewState = viewModel;
        requestRebind();
    }

    public LegalTermsViewModel getViewModel() {
        return viewState;
    }

    public ThreeButtonBinding(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, Button tertiaryButton, ConstraintLayout buttonContainer) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.buttonContainer = buttonContainer;
        this.buttonOne = primaryButton;
        this.buttonTwo = secondaryButton;
        this.buttonThree = tertiaryButton;
        this.buttonThreeContainer = buttonContainer;
    }
}
