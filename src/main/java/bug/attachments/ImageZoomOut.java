/*
 * When onDone is called, shrinks the image view to nothing over 500 ms around the stored pivot.
 * HideOnAnimationEndListener then hides the view.
 */
package bug.attachments;

import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import app.util.DoneCallback;

public final class ImageZoomOut implements DoneCallback {
    public final float pivotX;
    public final float pivotY;
    public final ImageView imageView;

    public ImageZoomOut(float pivotX, float pivotY, ImageView imageView) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.imageView = imageView;
    }

    @Override // app.util.DoneCallback
    public final void onDone() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so pivotX 0.5 and pivotY 0.25 shrink the
        // view toward the point halfway across and a quarter of the way down it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, this.pivotX, 1, this.pivotY);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
        this.imageView.startAnimation(scaleAnimation);
    }
}
