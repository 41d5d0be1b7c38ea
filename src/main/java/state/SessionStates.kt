package state

import app.flags.EnabledState

/** The state a session starts in before the server answers: capture enabled, for all events unless [priority]. */
fun SessionState(priority: Boolean): SessionState = EnabledState(priority)
