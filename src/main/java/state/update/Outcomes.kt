/*
 * Holds flags describing what one state update did, plus the last observed application info.
 */
package state.update

import io.heap.core.common.proto.CommonProtos

data class Outcomes(
    var recordingStarted: Boolean = false,
    var recordingStopped: Boolean = false,
    var userCreated: Boolean = false,
    var sessionCreated: Boolean = false,
    var identitySet: Boolean = false,
    var sourcePageviewTracked: Boolean = false,
    var versionChanged: Boolean = false,
    var lastObservedVersion: CommonProtos.ApplicationInfo? = null,
    var sessionResumed: Boolean = false,
    var sessionComesFromContentsquare: Boolean = false
) {
    /**
     * True if a session was created, the version changed or a source pageview was tracked; with
     * only userCreated set, it stays false.
     */
    val isUpdated: Boolean
        get() = sessionCreated || versionChanged || sourcePageviewTracked
}
