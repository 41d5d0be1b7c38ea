package tasks

import sdk.SdkEvent
import java.util.concurrent.CopyOnWriteArrayList

/** The user events logged in this run, each with the number of times it was logged. */
class UserEventsTracker private constructor() {
    val userEvents: MutableList<SdkEvent> = CopyOnWriteArrayList()

    companion object {
        private val instance = UserEventsTracker()

        @JvmStatic
        fun getInstance(): UserEventsTracker = instance
    }
}
