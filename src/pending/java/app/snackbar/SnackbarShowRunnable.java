/*
 * Runs one of two steps for bar, chosen by index. Index 0 makes bar.c visible if it has a parent,
 * then starts its entrance animation. When getAnimationMode() returns 1, that animation is a 150
 * ms fade from 0 to 1 together with a scale from 0.8 to 1; otherwise it is a 250 ms slide up from
 * below. Any other index measures how far the bottom of bar.c sits from the bottom of the screen.
 * If that gap is less than bar.k, it enlarges the bottom margin by the difference. Both steps do
 * nothing when bar.c is null.
 */
package app.snackbar;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

public final class SnackbarShowRunnable implements Runnable {
    public final int index;
    public final qh.m_2 bar;

    public SnackbarShowRunnable(qh.m_2 bar, int index) {
        this.index = index;
        this.bar = bar;
    }

    @Override
    public final void run() {
        int index = this.index;
        qh.m_2 bar = this.bar;
        switch (index) {
            case 0:
                {
                    View view = bar.c;
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        qh.l_2 layout = bar.c;
                        if (parent != null) {
                            // 0 is View.VISIBLE; a view with no parent keeps its current
                            // visibility, but its animation below still starts.
                            layout.setVisibility(0);
                        }
                        if (layout.getAnimationMode() == 1) {
                            // Fade and scale in together
                            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0.0F, 1.0F);
                            valueAnimator1.setInterpolator(vg.a_2.a);
                            // Listener index 0 applies alpha and index 1 applies scale, so each
                            // must stay paired with the animator of matching range.
                            valueAnimator1.addUpdateListener(new SnackbarAlphaScaleListener(bar, 0));
                            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.8F, 1.0F);
                            valueAnimator2.setInterpolator(vg.a_2.d);
                            valueAnimator2.addUpdateListener(new SnackbarAlphaScaleListener(bar, 1));
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(valueAnimator1, valueAnimator2);
                            animatorSet.setDuration(150L);
                            // With index 0, bar.c() is called when the set ends.
                            animatorSet.addListener(new SnackbarAnimationListener(bar, 0));
                            animatorSet.start();
                        } else {
                            // Slide up from below its own height plus bottom margin
                            int height = layout.getHeight();
                            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                // For example, height 120 and bottomMargin 16 start the view at
                                // translation 136, fully below its resting place; other layout
                                // params add no margin.
                                height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                            }
                            layout.setTranslationY(height);
                            ValueAnimator valueAnimator = new ValueAnimator();
                            // Int values are needed because SnackbarTranslationListener casts each
                            // frame to Integer.
                            valueAnimator.setIntValues(height, 0);
                            valueAnimator.setInterpolator(vg.a_2.b);
                            valueAnimator.setDuration(250L);
                            // Index 1 fades in the content views 70 ms into the slide and calls
                            // bar.c() when it ends.
                            valueAnimator.addListener(new SnackbarAnimationListener(bar, 1));
                            valueAnimator.addUpdateListener(new SnackbarTranslationListener(bar, height));
                            valueAnimator.start();
                        }
                    }
                    return;
                }
            default:
                if (bar.c != null) {
                    // A Context is needed to reach the window manager; when there is none, no
                    // inset is applied.
                    Context context = bar.b;
                    if (context != null) {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        // The real metrics give the full display height in pixels, in the same
                        // screen coordinates that getLocationOnScreen returns.
                        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                        int screenHeight = displayMetrics.heightPixels;
                        int[] location = new int[2];
                        View view = bar.c;
                        view.getLocationOnScreen(location);
                        int top = location[1];
                        // Space left between the view's bottom edge and the screen's bottom edge
                        int distanceToBottom = screenHeight - (view.getHeight() + top) + (int) view.getTranslationY();
                        // For example, screen 2000, top 1800, height 150 and translation 0 give a
                        // gap of 50; if bar.k is 80, the margin grows by 30. Adding translationY
                        // removes any offset that a running slide adds to the on-screen top.
                        if (distanceToBottom < bar.k) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                                Log.w(qh.m_2.p,
                                        "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                            } else {
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                int bottomMargin = marginParams.bottomMargin;
                                // Only the shortfall is added to the existing margin, so in the
                                // example a margin of 16 becomes 46.
                                marginParams.bottomMargin = bar.k - distanceToBottom + bottomMargin;
                                // Asks for a new layout pass so the changed margin takes effect.
                                view.requestLayout();
                            }
                        }
                    }
                }
                return;
        }
    }
}
