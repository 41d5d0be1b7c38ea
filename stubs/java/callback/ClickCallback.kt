package callback

import android.view.View
import views.TextViewUtils

/**
 * Stand-in for the analytics SDK's click autocapture entry (outside code, not served): each
 * instrumented click handler calls onClickEnter(view) first and onClickExit() in its finally block.
 * The entered click goes to the app's own click capture (TextViewUtils.onViewClicked), which sends
 * it as an interaction event while the analytics SDK records.
 */
object ClickCallback {
    @JvmStatic
    fun onClickEnter(view: View?) = TextViewUtils.onViewClicked(view)

    @JvmStatic
    fun onClickExit() {
    }
}
