package app.ui

import android.view.View

/** Told when a watched view is laid out while visible (`app.home.LayoutChangeHandler`, mode 2). */
interface VisibleViewHost {
    fun onViewVisible(view: View)
}
