package app.accessibility

import android.view.View

/** The accessibility action that closes an open drawer; false when there is nothing to close. */
interface AccessibilityAction {
    fun tryCloseDrawer(view: View): Boolean
}
