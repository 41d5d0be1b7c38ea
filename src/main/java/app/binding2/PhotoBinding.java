/*
 * Abstract binding base holding one image view and a public view model reference; bind() returns
 * the binding for an already inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ImageView;

import fenvizo.FenviZoViewModel;

public abstract class PhotoBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static PhotoBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int DEFAULT_INDEX = 0;

    public final ImageView imageIcon;

    public FenviZoViewModel viewModel;

    public PhotoBinding(final Object bindingComponent, final View view, final ImageView imageView) {
        // One observable slot is reserved for subclasses.
        super(bindingComponent, view, 1);
        this.imageIcon = imageView;
    }

}
