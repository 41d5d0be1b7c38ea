package listeners

/** Marks an SDK object that listens to the SDK's events (no member of its own is called). */
interface EventListener2
