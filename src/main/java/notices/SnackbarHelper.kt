package notices

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows snackbars on a view's screen. */
object SnackbarHelper {
    /** A long snackbar with [text] and one action button [action] that runs [listener]. */
    @JvmStatic
    fun showWithAction(root: View, text: String, action: String, listener: View.OnClickListener): Snackbar =
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).setAction(action, listener).also { it.show() }
}
