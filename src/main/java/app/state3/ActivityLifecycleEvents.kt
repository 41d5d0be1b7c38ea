package app.state3

import app.events2.EventBusBase

/**
 * The lifecycle steps (app.lifecycle6.LifecycleState) the app's activities go through, handed at
 * once to every listener added.
 */
class ActivityLifecycleEvents : EventBusBase(6, 0) {
    fun dispatch(state: Any) = post(state)

    companion object {
        @JvmStatic
        val instance = ActivityLifecycleEvents()
    }
}
