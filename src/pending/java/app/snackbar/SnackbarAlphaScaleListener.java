/*
 * Applies each frame of a float animation to bar.c. Index 0 sets its alpha, and any other index
 * sets its X and Y scale to the same value.
 */
package app.snackbar;

import android.animation.ValueAnimator;

public final class SnackbarAlphaScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final qh.m_2 bar;

    public SnackbarAlphaScaleListener(qh.m_2 bar, int index) {
        this.index = index;
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator param1ValueAnimator) {
        int index = this.index;
        qh.m_2 bar = this.bar;
        switch (index) {
            case 0:
                // The animated value is cast to Float, so the animator must hold float values, as
                // the ValueAnimator.ofFloat animators in SnackbarShowRunnable do.
                bar.c.setAlpha((Float) param1ValueAnimator.getAnimatedValue());
                return;
            default:
                {
                    float scale = (Float) param1ValueAnimator.getAnimatedValue();
                    bar.c.setScaleX(scale);
                    bar.c.setScaleY(scale);
                    return;
                }
        }
    }
}
