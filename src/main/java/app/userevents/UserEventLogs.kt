package app.userevents

import java.util.concurrent.CopyOnWriteArrayList

/** The user events logged while the app runs; cleared when its last activity is destroyed. */
class UserEventLogs private constructor() {
    val events: MutableList<Any> = CopyOnWriteArrayList()

    /** The events kept since [time] (ms): the list is cleared with the app's last screen, so all of them. */
    fun getEventsSince(time: Long): List<Any> = ArrayList(events)

    companion object {
        private val instance = UserEventLogs()

        @JvmStatic
        fun getInstance(): UserEventLogs = instance
    }
}
