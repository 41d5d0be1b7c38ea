/*
 * An animation listener whose target type and actions depend on index. Indexes 0 and 1 treat
 * target as a qh.m_2 and call its b() when the animation ends. Index 2 treats target as an sh.f_2
 * and writes finalState into its b field, both at start and at end. Index 0 does only the default
 * start handling.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarStateListener extends AnimatorListenerAdapter {
    public final int index;
    public final Object target;
    public final int finalState;

    /**
     * The arguments come in the order finalState, index, target. The target must match the type
     * its index casts to, or the callbacks throw ClassCastException.
     */
    public SnackbarStateListener(int finalState, int index, Object target) {
        super();
        this.index = index;
        this.target = target;
        this.finalState = finalState;
    }

    @Override
    public final void onAnimationEnd(Animator param1Animator) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0:
                ((qh.m_2) target).b();
                return;
            case 1:
                ((qh.m_2) target).b();
                return;
            default:
                ((sh.f_2) target).b = this.finalState;
                return;
        } 
    }
    
    @Override
    public final void onAnimationStart(Animator param1Animator) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 1:
                {
                    SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((qh.m_2) target).contentLayoutSource();
                    return;
                }
            case 2:
                ((sh.f_2) target).b = this.finalState;
                return;
            default:
                super.onAnimationStart(param1Animator);
                return;
        }
    }
}
