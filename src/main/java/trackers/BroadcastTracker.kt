package trackers

import android.content.Intent

/** Takes the broadcasts a receiver was registered for. */
fun interface BroadcastTracker {
    fun onIntentReceived(intent: Intent)
}
