/*
 * When run, follows the callback's extra, taken as a NewFeaturePresenter, to its view. If that
 * view's fragment is still attached, it dismisses the PopupController held by the hosting
 * FeaturesRequestActivity.
 */
package app.newfeature;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import app.callbacks.ResponseCallback;
import app.popup.PopupController;

public final class ActivityRunnable implements Runnable {
    public final ResponseCallback holder;

    public ActivityRunnable(ResponseCallback responseCallback) {
        this.holder = responseCallback;
    }

    @Override
    public final void run() {
        ResponseCallback responseCallback = this.holder;
        // These casts assume extra holds a NewFeaturePresenter and its view is a
        // NewFeatureFragment; any other type throws ClassCastException.
        NewFeatureView view = ((NewFeaturePresenter) responseCallback.extra).view;
        if (view == null) {
            return;
        }
        Fragment fragment = (NewFeatureFragment) view;
        if (fragment.getActivity() != null) {
            PopupController popupController = ((FeaturesRequestActivity) fragment.getActivity()).a;
            if (popupController != null) {
                popupController.dismiss();
            }
        }
        ((NewFeaturePresenter) responseCallback.extra).view.getClass();
    }
}
