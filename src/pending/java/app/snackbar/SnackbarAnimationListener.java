/*
 * Reacts to the start and end of a show animation on bar. When the animation ends, every index
 * calls bar.c(). At start, index 1 fades in the a view of the content layout, and its b view too
 * when that is visible. Other indexes do only the default start handling. SnackbarShowRunnable
 * attaches index 0 to the fade-and-scale set and index 1 to the slide.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
  public final int index;

  public final qh.m_2 bar;

  public SnackbarAnimationListener(qh.m_2 param1SnackbarManager, int param1Int) {
    super();
    this.index = param1Int;
    this.bar = param1SnackbarManager;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator) {
    int index = this.index;
    qh.m_2 bar = this.bar;
    switch (index) {
      case 0:
        bar.c();
        return;
      default:
        bar.c();
        return;
    } 
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator) {
    switch (this.index) {
      case 1:
        {
          SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) this.bar.d;
          snackbarContentLayout.a.setAlpha(0.0F);
          ViewPropertyAnimator fadeIn = snackbarContentLayout.a.animate().alpha(1.0F);
          // Each view goes from transparent to opaque over 180 ms after a 70 ms delay, so it ends
          // 250 ms after the start, the same length as the slide in SnackbarShowRunnable.
          long l1 = 180;
          ViewPropertyAnimator timedFadeIn = fadeIn.setDuration(l1);
          long l2 = 70;
          timedFadeIn.setStartDelay(l2).start();
          // 0 is View.VISIBLE; a hidden b view is left as it is and keeps its alpha.
          if (snackbarContentLayout.b.getVisibility() == 0) {
            snackbarContentLayout.b.setAlpha(0.0F);
            snackbarContentLayout.b.animate().alpha(1.0F).setDuration(l1).setStartDelay(l2).start();
          } 
          return;
        }
      default:
        super.onAnimationStart(paramAnimator);
        return;
    } 
  }
}
