package uy

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for the view that has focus in [activity]. */
fun showKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
