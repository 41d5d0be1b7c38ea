package app.views

import android.view.View
import java.lang.ref.WeakReference

/** The views the SDK tracks (private views and the like), held weakly; reset forgets them all. */
class ViewHolderSet private constructor() {
    @JvmField
    val views = LinkedHashSet<WeakReference<View>>()

    @Synchronized
    fun reset() {
        views.clear()
    }

    companion object {
        private val shared by lazy { ViewHolderSet() }

        @JvmStatic
        fun getInstance(): ViewHolderSet = shared
    }
}
