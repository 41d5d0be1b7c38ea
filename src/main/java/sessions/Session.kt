package sessions

import netinfo.ConnectionInfo
import java.io.IOException

/** The network log of one call: when it started and how it ended. */
class Session {
    @JvmField
    val startedAt = System.currentTimeMillis()

    @JvmField
    var endedAt = 0L

    @JvmField
    var error: IOException? = null

    @JvmField
    var connection: ConnectionInfo? = null

    fun end(e: IOException?, info: ConnectionInfo?) {
        endedAt = System.currentTimeMillis()
        error = e
        connection = info
    }
}
