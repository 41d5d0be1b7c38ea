package providers

/**
 * Supplies an event's network metrics: the agent (target) whose connectivity monitor reports the
 * current network type. kind is the agent's tag for this provider.
 */
class NetworkMetricsProvider(val target: Any, val kind: Int)
