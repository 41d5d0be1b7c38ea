/*
 * Sets the vertical translation of bar.c to each frame of a ValueAnimator; the animated value must
 * be an Integer or the cast fails.
 */
package app.snackbar;

import android.animation.ValueAnimator;
import android.os.Handler;

public final class SnackbarTranslationListenerB implements ValueAnimator.AnimatorUpdateListener {
  public final qh.m_2 bar;

  public SnackbarTranslationListenerB(qh.m_2 bar) {
    this.bar = bar;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
    int translation = (Integer) paramValueAnimator.getAnimatedValue();
    Handler handler = qh.m_2.n;
    this.bar.c.setTranslationY(translation);
  }
}
