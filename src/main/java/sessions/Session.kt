package sessions

import netinfo.ConnectionInfo
import networklog.APMNetworkLog
import java.io.IOException

/** The network log of one tracked call: [end] records how it ended and over which network. */
class Session : APMNetworkLog() {
    @JvmField
    var endedAt = 0L

    @JvmField
    var error: IOException? = null

    /** Set by the OkHttp interceptor: wall-clock start in microseconds, nanoTime end, and the failure's class name. */
    @JvmField
    var startTimeMicros = 0L

    @JvmField
    var endTime = 0L

    @JvmField
    var errorType: String? = null

    fun end(e: IOException?, info: ConnectionInfo?) {
        endedAt = System.currentTimeMillis()
        error = e
        radio = info?.radio
        carrier = info?.carrier
        if (e != null) errorMessage = e.toString()
        markCompleted()
    }
}
