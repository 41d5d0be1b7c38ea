/*
 * Abstract binding that exposes a layout's media3 PlayerView, with bind() returning the concrete
 * subclass that DataBindingUtil finds for the view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static VideoPlayerBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public final PlayerView playerView;
    public static final int DEFAULT_INDEX = 0;

    public VideoPlayerBinding(Object component, View root, PlayerView playerView) {
        // No observable slots are reserved; the binding only holds the view.
        super(component, root, 0);
        this.playerView = playerView;
    }
}
