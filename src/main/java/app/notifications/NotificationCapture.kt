package app.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.intents.PendingIntentType

/**
 * Notification autocapture: records the notifications the app builds and the pending intents it
 * creates, and turns an intent that arrives through one of those pending intents into an
 * [Interaction] (the user opened a notification). The notification source reads and clears the
 * interactions when recording starts.
 */
class NotificationCapture {

    /** A tapped notification: which component it opened, with what, and when. */
    data class Interaction(val component: String, val action: String?, val time: Long)

    private val lock = Any()
    private val pendingIntents = HashMap<String, PendingIntentType>()
    private val shownTitles = ArrayList<String?>()
    private val interactions = ArrayList<Interaction>()

    fun trackPendingIntent(
        pendingIntent: PendingIntent?,
        context: Context?,
        type: PendingIntentType,
        intents: List<Intent>,
        requestCode: Int,
        flags: Int,
        options: Bundle?,
    ) {
        if (pendingIntent == null) return
        synchronized(lock) {
            for (intent in intents) {
                val key = intent.component?.className ?: intent.action ?: continue
                pendingIntents[key] = type
            }
        }
    }

    /** A notification was built; its title is kept. */
    fun trackNotification(notification: Notification) {
        synchronized(lock) {
            shownTitles.add(notification.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        }
    }

    /** An intent reached [component]; when a tracked pending intent sent it, it is an interaction. */
    fun trackIntent(component: Any, intent: Intent) {
        val key = intent.component?.className ?: intent.action ?: return
        synchronized(lock) {
            if (!pendingIntents.containsKey(key)) return
            interactions.add(Interaction(component.javaClass.name, intent.action, System.currentTimeMillis()))
        }
    }

    /** The interactions captured so far, handed over once. */
    fun drainInteractions(): List<Interaction> = synchronized(lock) {
        interactions.toList().also { interactions.clear() }
    }
}
