package networklog2

import sessions.Session

/** A call's network log and how many of its attempts are running. */
class NetworkLogHolder(@JvmField val networkLog: Session) {
    @JvmField
    var attemptCount = 1
}
