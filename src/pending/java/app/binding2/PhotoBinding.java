package app.binding2;

import android.view.View;
import android.widget.ImageView;

import fenvizo.FenviZoViewModel;

public abstract class PhotoBinding extends androidx.databinding.r_2 {

    public static final int DEFAULT_INDEX = 0;

    public final ImageView imageIcon;

    public FenviZoViewModel viewModel;

    /**
     * Holds a single image view and declares one local field for observation.
     */
    public PhotoBinding(final Object bindingComponent, final View view, final ImageView imageView) {
        super(1, view, bindingComponent);
        this.imageIcon = imageView;
    }

}
