package com.gm.guardian.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * This class checks if the entire App is in the background.
 */
class AppBackgroundChecker(
    val lifecycleOwner: LifecycleOwner,
) {
    /**
     * STARTED, not RESUMED: a visible but paused app does not count as backgrounded.
     */
    @get:JvmName("inBackground")
    val isInBackground: Boolean get() {
        return !lifecycleOwner.lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED,
        )
    }

    // The state is read both as a value and as a call.
    fun isInBackground(): Boolean = isInBackground

    fun isAppInBackground(): Boolean = isInBackground
}
