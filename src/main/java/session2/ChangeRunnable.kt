package session2

import sessionmodel.SessionDisabledEvent
import sessionmodel.SessionStartEvent

/** Applies an SDK enabled/disabled change to the sessions: disabling ends the running session, enabling starts one. */
class ChangeRunnable(private val enabled: Boolean) : Runnable {
    override fun run() {
        SessionManager.onSessionEvent(if (enabled) SessionStartEvent() else SessionDisabledEvent())
    }
}
