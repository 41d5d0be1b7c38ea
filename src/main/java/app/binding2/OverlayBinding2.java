/*
 * Holds an overlay's exit button, image, layout and two text views. It has no view model slot and
 * tells the base class to watch 0 observable fields, so OverlayBindingImpl has nothing to bind.
 * Every field is final and comes straight from the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding2 extends ViewDataBinding {
    public final Button exitButton;
    public final ImageView imageView;
    public final ConstraintLayout overlayLayout;
    public final TextView headerText;
    public final TextView descriptionText;

    public OverlayBinding2(Object bindingComponent, View root, Button exitButton, ImageView imageView, ConstraintLayout overlayLayout, TextView headerText, TextView descriptionText) {
        super(bindingComponent, root, 0);
        this.exitButton = exitButton;
        this.imageView = imageView;
        this.overlayLayout = overlayLayout;
        this.headerText = headerText;
        this.descriptionText = descriptionText;
    }
}
