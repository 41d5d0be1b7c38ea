package app.userevents

import java.util.concurrent.CopyOnWriteArrayList

/** The user events logged while the app runs; cleared when its last activity is destroyed. */
class UserEventLogs private constructor() {
    val events: MutableList<Any> = CopyOnWriteArrayList()

    companion object {
        private val instance = UserEventLogs()

        @JvmStatic
        fun getInstance(): UserEventLogs = instance
    }
}
