package tasks

import sdk.SdkEvent
import java.util.concurrent.CopyOnWriteArrayList

/** The user events logged in this run, each with the number of times it was logged. */
class UserEventsTracker private constructor() {
    val userEvents: MutableList<SdkEvent> = CopyOnWriteArrayList()

    /** The user events a report of the session [sessionId] carries: those logged in this run. */
    fun getUserEvents(sessionId: String?): List<SdkEvent> = userEvents.toList()

    companion object {
        private val instance = UserEventsTracker()

        @JvmStatic
        fun getInstance(): UserEventsTracker = instance
    }
}
