package com.gm.guardian.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.e0_2

/**
 * This class checks if the entire App is in the background.
 */
class AppBackgroundChecker(
    private val processLifecycleOwner: e0_2,
) {
    /**
     * STARTED, not RESUMED: a visible but paused app does not count as backgrounded.
     */
    val isInBackground: Boolean get() {
        return !processLifecycleOwner.lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED,
        )
    }
}
