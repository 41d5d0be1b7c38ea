package app.viewcompat

import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

/** Hands content to a view's receive-content listener; what it does not take comes back. */
object ViewContent {
    @JvmStatic
    fun performReceive(view: View, payload: ContentInfoCompat): ContentInfoCompat? =
        ViewCompat.performReceiveContent(view, payload)
}
