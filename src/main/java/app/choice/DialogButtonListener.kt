/*
 * Handles clicks on a ChoiceDialogFragment's two buttons, cancelling or submitting according to
 * kind. ConnectionHelper start and end trace calls wrap each click.
 */
package app.choice

import android.view.View
import app.okhttp.ConnectionHelper
import views.TextViewUtils

/**
 * Click listener for the dialog buttons: kind 0 cancels the dialog, any other kind submits the selection.
 */
class DialogButtonListener(val dialog: ChoiceDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                TextViewUtils.prepareView(view)
                ConnectionHelper.startClickTrace(view)
                try {
                    this.dialog.dismissAllowingStateLoss()
                } finally {
                    // Placed in finally, so the trace is ended even when dismissing or submitting
                    // throws.
                    ConnectionHelper.endClickTrace()
                }
            }
            else -> {
                TextViewUtils.prepareView(view)
                ConnectionHelper.startClickTrace(view)
                try {
                    this.dialog.submitResult()
                } finally {
                    ConnectionHelper.endClickTrace()
                }
            }
        }
    }
}
