package provider

import app.lifecycle6.ActivityTracker

/** The app is in the background while none of its activities is started. */
object DefaultAppStateProvider : AppStateProvider {
    override fun isBackground(): Boolean = ActivityTracker.instance.startedCount == 0
}
