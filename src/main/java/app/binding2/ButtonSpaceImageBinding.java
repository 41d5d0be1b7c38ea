/*
 * Keeps a layout's button, image and space views and a SelectLocationViewModel for a subclass to
 * fill in. The constructor gives ViewDataBinding one observable slot and stores the three views.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

import app.address.SelectLocationViewModel;

public abstract class ButtonSpaceImageBinding extends ViewDataBinding {

    public static final int NO_ID;

    public final MaterialButton actionButton;

    public final ImageView iconView;

    public final Space spacer;

    /**
     * The constructor does not set this field, and nothing in this class reads it.
     */
    public SelectLocationViewModel viewModel;

    static {
        NO_ID = 0;
    }

    public ButtonSpaceImageBinding(Object bindingComponent, View rootView, MaterialButton button, Space space, ImageView imageView) {
        super(bindingComponent, rootView, 1);
        this.actionButton = button;
        this.spacer = space;
        this.iconView = imageView;
    }

}
