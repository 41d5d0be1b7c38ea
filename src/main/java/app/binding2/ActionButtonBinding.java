/*
 * Abstract data-binding base for a layout with one MaterialButton, holding that button and a
 * HomeViewModel slot; the constructor passes 0 to the base.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.home.HomeViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public HomeViewModel viewModel;

    public ActionButtonBinding(Object obj, View view, MaterialButton materialButton) {
        super(obj, view, 0);
        this.actionButton = materialButton;
    }
}
