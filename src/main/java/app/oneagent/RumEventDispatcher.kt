package app.oneagent

/** Takes the agent's RUM events for sending; RumEventManager is the one the program uses. */
interface RumEventDispatcher
