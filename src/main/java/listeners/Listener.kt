package listeners

/** Marks an SDK object that is registered as a listener of its events. */
interface Listener
