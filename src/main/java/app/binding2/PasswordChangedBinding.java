/*
 * Abstract binding holder for a password changed screen, with a done button, a scroll view and the
 * view model a subclass binds from. bind() returns the binding for an inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.passwordReset.PasswordChangedViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class PasswordChangedBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static PasswordChangedBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final ScrollView contentScroll;
    public final MaterialButton doneButton;
    public PasswordChangedViewModel viewModel;

    public PasswordChangedBinding(Object bindingComponent, View root, MaterialButton doneButton, ScrollView contentScroll) {
        // One observable slot is reserved for the subclass to register in.
        super(bindingComponent, root, 1);
        this.doneButton = doneButton;
        this.contentScroll = contentScroll;
    }
}
