/*
 * Hides the image view of an ImageZoomOut once its scale animation ends; the repeat and start
 * callbacks do nothing.
 */
package bug.attachments;

import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final ImageZoomOut zoomOut;

    public HideOnAnimationEndListener(ImageZoomOut imageZoomOut) {
        this.zoomOut = imageZoomOut;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE. The animation does not fill after, so without this step the view would
        // reappear at full size.
        this.zoomOut.imageView.setVisibility(8);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
