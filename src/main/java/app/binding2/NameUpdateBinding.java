/*
 * Abstract binding base for a form with two text inputs, a button and a scroll view, plus a public
 * view model reference; it stores views only and leaves binding to subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.gm.guardian.ui.profile.NameUpdateViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class NameUpdateBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final Button saveButton;
    public final ScrollView scrollContainer;

    public NameUpdateViewModel viewModel;

    public NameUpdateBinding(final Object bindingComponent, final View view, final Button button,
                             final ScrollView scrollView, final TextInputEditText textInputEditText,
                             final TextInputEditText textInputEditText1) {
        // Two observable slots; the first input argument becomes firstNameInput and the second
        // lastNameInput.
        super(bindingComponent, view, 2);
        this.saveButton = button;
        this.scrollContainer = scrollView;
        this.firstNameInput = textInputEditText;
        this.lastNameInput = textInputEditText1;
    }

}
