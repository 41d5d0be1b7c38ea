/*
 * Click listener for a dialog's buttons. Every click traces the view, dismisses the dialog, then
 * tells the optional RatingDialogCallbacks which way the dialog closed, chosen by the type code
 * fixed at construction.
 */
package survey2;

import android.view.View;

import app.bridge.LifecycleCallbacks;
import app.okhttp.ConnectionHelper;

import views.TextViewUtils;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * 0 selects the cancel path; every other value takes the dismiss path.
     */
    public final int type;
    public final LifecycleCallbacks dialog;
    public final RatingDialogCallbacks callback;

    public DialogButtonListener(LifecycleCallbacks lifecycleCallbacks, RatingDialogCallbacks ratingDialogCallbacks, int i) {
        this.type = i;
        this.dialog = lifecycleCallbacks;
        this.callback = ratingDialogCallbacks;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        RatingDialogCallbacks ratingDialogCallbacks = this.callback;
        LifecycleCallbacks lifecycleCallbacks = this.dialog;
        switch (i) {
            case 0:
                TextViewUtils.traceClick(view);
                // beginTrace is paired with endTrace in finally, so the trace closes even if
                // dismiss or the callback throws.
                ConnectionHelper.beginTrace(view);
                try {
                    lifecycleCallbacks.dismiss();
                    // A null callback is allowed; the dialog is still dismissed.
                    if (ratingDialogCallbacks != null) {
                        ratingDialogCallbacks.onCancel();
                        break;
                    }
                } finally {
                    ConnectionHelper.endTrace();
                }
                break;
            default:
                // Same sequence as case 0, but it reports onDismiss instead of onCancel.
                TextViewUtils.traceClick(view);
                ConnectionHelper.beginTrace(view);
                try {
                    lifecycleCallbacks.dismiss();
                    if (ratingDialogCallbacks != null) {
                        ratingDialogCallbacks.onDismiss();
                        break;
                    }
                } finally {
                    ConnectionHelper.endTrace();
                }
                break;
        }
    }
}
