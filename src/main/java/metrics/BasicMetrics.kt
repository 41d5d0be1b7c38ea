package metrics

/** Gives the basic (device, OS, app) metrics each agent event is enriched with. */
interface BasicMetrics
