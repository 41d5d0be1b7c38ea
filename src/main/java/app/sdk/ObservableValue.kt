package app.sdk

import android.app.Activity
import java.lang.ref.WeakReference

/** The user-steps writer's view of the screen shown now (held weakly). */
class ObservableValue private constructor() {
    @Volatile var currentActivity: WeakReference<Activity>? = null

    companion object {
        private val shared = ObservableValue()

        @JvmStatic
        fun getInstance(): ObservableValue? = shared
    }
}
