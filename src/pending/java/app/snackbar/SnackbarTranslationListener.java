/*
 * Moves bar.c vertically to each frame's animated value, which must be an Integer, as the
 * int-valued slide in SnackbarShowRunnable provides.
 */
package app.snackbar;

import android.animation.ValueAnimator;
import android.os.Handler;

public final class SnackbarTranslationListener implements ValueAnimator.AnimatorUpdateListener {
  public final qh.m_2 bar;

  public SnackbarTranslationListener(qh.m_2 bar, int startOffset) {
    this.bar = bar;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
    int translation = (Integer) paramValueAnimator.getAnimatedValue();
    Handler handler = qh.m_2.n;
    this.bar.c.setTranslationY(translation);
  }
}
