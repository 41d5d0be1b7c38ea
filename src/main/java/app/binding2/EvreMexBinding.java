/*
 * Abstract binding base holding one image view and a public view model reference; bind() returns
 * the binding for an already inflated root.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;

import com.gm.guardian.ui.evreMex.EvreMexViewModel;

public abstract class EvreMexBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static EvreMexBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int DEFAULT_INDEX = 0;

    public final ImageView imageAvatar;

    public EvreMexViewModel viewModel;

    public EvreMexBinding(final Object bindingComponent, final View view, final ImageView imageView) {
        // One observable slot is reserved for subclasses.
        super(bindingComponent, view, 1);
        this.imageAvatar = imageView;
    }

}
