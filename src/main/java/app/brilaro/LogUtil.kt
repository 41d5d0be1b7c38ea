package app.brilaro

import android.app.Activity

/** The SDK screens' helpers that their dialogs call. */
object LogUtil {
    /** Builds [activity] again with its current state; nothing when there is none. */
    @JvmStatic
    fun refresh(activity: Activity?) {
        activity?.recreate()
    }
}
