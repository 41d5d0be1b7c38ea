/*
 * Watches one activity for keyboard visibility and text-field focus. The constructor builds a
 * KeyboardLayoutListener, then registers it and this focus listener on the activity's root view;
 * detach removes both. Focus changes update the shared FocusStateManager, while visibility changes
 * reach the KeyboardStateListener through the layout listener. The activity is held weakly, so
 * once it is gone there is nothing to register or remove.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import factories.FocusStateManager;

import java.lang.ref.WeakReference;

import app.brilaro.Logger2;

public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final KeyboardStateListener callback;
    public final WeakReference activityRef;
    public final KeyboardLayoutListener layoutListener;

    /**
     * Registers the layout listener and this global focus change listener on the root view of the activity.
     */
    public KeyboardWatcher(Activity activity, KeyboardStateListener callback) {
        this.activityRef = new WeakReference(activity);
        this.callback = callback;
        // The layout listener reads activityRef and callback in its own constructor, so both must
        // be assigned before this line.
        this.layoutListener = new KeyboardLayoutListener(this);
        View rootView = findRootView((Activity) activityRef.get());
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        rootView = findRootView((Activity) activityRef.get());
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }

    }

    /**
     * Returns null when the activity is null or the window lookup throws; the error is logged and
     * not thrown.
     */
    public static View findRootView(Activity activity) {
        View rootView = null;

        try {
            if (activity != null) {
                rootView = activity.getWindow().getDecorView().getRootView();
            }
        } catch (Exception e) {
            Logger2.logError("IBG-Core", "Couldn't find activity root view while registering keyboard listener due to: " + e.getMessage());
        }

        return rootView;
    }

    public final void detach() {
        if (activityRef != null) {
            View rootview = findRootView((Activity) activityRef.get());
            if (rootview != null) {
                rootview.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                rootview.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            }
        }
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) {
            return;
        }

        if (newFocus instanceof EditText) {
            // newFocus is non-null here, so a null oldFocus already differs from it; the check
            // amounts to focus having moved.
            if (oldFocus == null || oldFocus != newFocus) {
                FocusStateManager.getInstance().setFocusedView(new WeakReference(newFocus));
                FocusStateManager.getInstance().onFocusChanged(
                        oldFocus,
                        newFocus
                );
            }
        } else if (!(newFocus instanceof EditText)) {
            // Focus moved to a view that is not a text field, so the stored view is cleared and
            // the text-field flag is reset.
            FocusStateManager.getInstance().setFocusedView(null);
            FocusStateManager.getInstance().setEditTextFocused(false);
        }

    }
}
