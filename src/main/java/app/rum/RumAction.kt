package app.rum

import app.oneagent.RumEventDispatcher

/** An action that sends a RUM event through the dispatcher. */
interface RumAction {
    fun sendIdentifyUser(rumEventDispatcher: RumEventDispatcher?)
}
