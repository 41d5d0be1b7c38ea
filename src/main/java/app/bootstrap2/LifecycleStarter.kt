/*
 * Runs one-time app startup on the given initializer by dispatching APPLICATION_CREATE and
 * registering the activity lifecycle callbacks.
 */
package app.bootstrap2

import app.lifecycle.StartupInitializer
import app.lifecycle4.LifecycleEvent
import app.brilaro.Logger2 as DebugLogger

class LifecycleStarter(val oneAgentLifecycleManager: StartupInitializer) {
    fun start() {
        DebugLogger.log("dtxLifecycle", "onAppStart")
        oneAgentLifecycleManager.run {
            if (!initialized) {
                // The flag is set before dispatch, so a second start call, even one made during
                // dispatch, does nothing.
                initialized = true
                startupManager.dispatch(LifecycleEvent.APPLICATION_CREATE)
                application.registerActivityLifecycleCallbacks(lifecycleObserver)
            }
        }
    }
}
