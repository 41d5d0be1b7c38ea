/*
 * Abstract binding base for a layout with two material buttons inside a scroll view, plus a public
 * view model reference; bind() gets the binding for an inflated root, and subclasses do the
 * binding.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import com.gm.guardian.ui.existingPlan.ExistingPlanViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ExistingPlanBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ExistingPlanBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int DEFAULT_INDEX = 0;

    public final MaterialButton continueButton;
    public final MaterialButton cancelButton;
    public final ScrollView scrollContainer;

    public ExistingPlanViewModel viewModel;

    /**
     * Each button is stored under its parameter's name, and 1 reserves one observable slot.
     */
    public ExistingPlanBinding(final Object bindingComponent, final View view, final MaterialButton continueButton, final MaterialButton cancelButton, final ScrollView scrollView) {
        super(bindingComponent, view, 1);
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
        this.scrollContainer = scrollView;
    }

}
