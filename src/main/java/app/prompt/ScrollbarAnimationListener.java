/*
 * Hides a list's vertical scrollbar for as long as an animation runs. onAnimationStart turns the
 * scrollbar off and onAnimationEnd turns it back on. Both switch branches do the same thing, so
 * any mode value gives this behaviour.
 */
package app.prompt;

import android.view.animation.Animation;
import android.widget.ListView;

public final class ScrollbarAnimationListener implements Animation.AnimationListener {
    /**
     * The prompt fragment passes 0 for its enter animation and 1 for its exit animation.
     */
    public final int mode;
    public final ListView listView;

    public ScrollbarAnimationListener(ListView listView, int mode) {
        this.mode = mode;
        this.listView = listView;
    }

    @Override
    public final void onAnimationEnd(Animation animationEnd) {
        switch (this.mode) {
            case 0:
                listView.setVerticalScrollBarEnabled(true);
                break;
            default:
                listView.setVerticalScrollBarEnabled(true);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animationRepeat) {
    }

    @Override
    public final void onAnimationStart(Animation animationStart) {
        switch (this.mode) {
            case 0:
                listView.setVerticalScrollBarEnabled(false);
                break;
            default:
                listView.setVerticalScrollBarEnabled(false);
                break;
        }
    }
}
