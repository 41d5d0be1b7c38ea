package networklog

/** The metric sent for one logged network call, copied from its log. */
class NetworkMetric {
    var analytics: String? = null
    var errorMessage: String? = null
    var present: Boolean = false
    var model: String? = null
    var networkId: String? = null
    var sessionId: String? = null
    var duration: Long = 0L
    var info: String? = null
    var speed: Long = 0L
    var level: Int = 0
    var generation: String? = null
    var heartbeat: Long = 0L
    var variant: String? = null
    var frequency: Long? = null
    var bearing: String? = null
    var receivedTime: Long = 0L
}
