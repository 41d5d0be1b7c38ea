/*
 * One-shot attach listener. When the watched view first attaches to a window, it hands the
 * fragment state to the owner's FragmentInfoTracker, adding it right away or queueing it while the
 * tracker is queueing, and then unregisters itself.
 */
package app.tracking2;

import android.view.View;

import app.chat.network.ComponentHolder;

public final class FragmentAttachListener implements View.OnAttachStateChangeListener {
    public final FragmentState fragmentState;
    public final View view;
    public final ComponentHolder owner;

    public FragmentAttachListener(
            ComponentHolder owner, WeakFragmentState weak, View root) {
        this.owner = owner;
        this.fragmentState = weak;
        this.view = root;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        try {
            FragmentInfoTracker tracker = (FragmentInfoTracker) owner.source;
            if (!tracker.queueing) {
                tracker.addFragment(fragmentState);
            } else {
                tracker.queuedFragments.add(fragmentState);
            }
        } finally {
            // Removal sits in finally so the listener fires only once, even if adding the fragment
            // throws.
            view.removeOnAttachStateChangeListener(this);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {

    }
}
