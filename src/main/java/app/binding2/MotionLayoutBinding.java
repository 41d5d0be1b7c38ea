/*
 * Abstract binding holder for a MotionLayout screen with a body text and a background view plus
 * their sticky copies. It holds no model field, and StickyOverlayBinding extends it.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MotionLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final View backgroundView;
    public final TextView bodyText;
    public final MotionLayout motionLayout;
    public final View stickyBackgroundView;
    public final TextView stickyBodyText;

    public MotionLayoutBinding(Object bindingComponent, View root, MotionLayout motionLayout, TextView bodyText, TextView stickyBodyText, View backgroundView, View stickyBackgroundView) {
        // No observable slots are reserved, since nothing here is observed.
        super(bindingComponent, root, 0);
        this.motionLayout = motionLayout;
        this.bodyText = bodyText;
        this.stickyBodyText = stickyBodyText;
        this.backgroundView = backgroundView;
        this.stickyBackgroundView = stickyBackgroundView;
    }
}
