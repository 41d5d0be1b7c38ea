package forms

import androidx.core.widget.NestedScrollView

/** Hears the form's scroll view scroll. */
interface FormListener {
    fun onScrollChanged(view: NestedScrollView)
}
