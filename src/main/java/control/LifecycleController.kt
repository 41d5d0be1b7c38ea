package control

import lifecycle.LifecycleCallbacks

/** Holds the agent's activity callbacks for the application. */
class LifecycleController(val callbacks: LifecycleCallbacks)
