package app.oneagent

/** Processes RUM events (enriches, stores) before they are dispatched. */
interface RumEventProcessor : RumEventDispatcher
