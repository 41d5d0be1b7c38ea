/*
 * Abstract binding holder for a layout with a container, a second view, an icon and a title, plus
 * a HomeViewModel field for a subclass to bind from. bind() returns the binding for an inflated
 * root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ImageTextBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public final View container;
    public final ImageView icon;
    public HomeViewModel state;
    public final View secondaryView;
    public final TextView title;

    public ImageTextBinding(Object bindingComponent, View root, View container, View secondaryView, ImageView icon, TextView title) {
        // Two observable slots are reserved for the subclass's registrations.
        super(bindingComponent, root, 2);
        this.container = container;
        this.secondaryView = secondaryView;
        this.icon = icon;
        this.title = title;
    }
}
