package app.util

/** Told whether the soft keyboard is showing. */
fun interface KeyboardTarget {
    fun onKeyboardVisibilityChanged(visible: Boolean)
}
