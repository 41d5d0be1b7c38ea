/*
 * Wraps a click action so that each click is first reported to the view click tracker and then
 * runs between enter and exit callbacks. The listener keeps no state beyond the kind and the
 * action it was built with.
 */
package app.review

import android.view.View
import callback.ClickCallback
import views.TextViewUtils as ViewClickTracker

class ClickActionListener(
    private val kind: Int,
    private val action: () -> Unit
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Whatever the value of kind (0, 1 or any other), the same three steps run.
        when (kind) {
            0 -> {
                ViewClickTracker.onViewClicked(view)
                ClickCallback.onClickEnter(view)
                // The finally block calls onClickExit even if the action throws, so every
                // onClickEnter is matched by an exit.
                try {
                    action()
                } finally {
                    ClickCallback.onClickExit()
                }
            }
            1 -> {
                ViewClickTracker.onViewClicked(view)
                ClickCallback.onClickEnter(view)
                try {
                    action()
                } finally {
                    ClickCallback.onClickExit()
                }
            }
            else -> {
                ViewClickTracker.onViewClicked(view)
                ClickCallback.onClickEnter(view)
                try {
                    action()
                } finally {
                    ClickCallback.onClickExit()
                }
            }
        }
    }
}
