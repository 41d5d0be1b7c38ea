// Stand-in for the builders of the crash reporter and its event transport (Firebase Crashlytics
// and Google's data transport are not served here). By kind: 5 builds a transport event
// (first transport name, second code, fourth event time, fifth uptime, sixth metadata, the
// payload), 7 builds the device part of a crash event (battery level and velocity, proximity,
// orientation, used RAM and disk); as the app data it holds the package name (fourth) and build
// id (second).
package common

import reportmodel.EventDevice
import transportruntime.EncodedPayload
import transportruntime.InternalEvent

class MultiBuilder(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    private var payload: EncodedPayload? = null

    fun setPayload(value: EncodedPayload): MultiBuilder = apply { payload = value }

    fun buildEvent(): InternalEvent {
        var missing = if (first == null) " transportName" else ""
        if (payload == null) missing += " encodedPayload"
        if (fourth == null) missing += " eventMillis"
        if (fifth == null) missing += " uptimeMillis"
        if (sixth == null) missing += " autoMetadata"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        @Suppress("UNCHECKED_CAST")
        return InternalEvent(first as String, second as Int?, payload, fourth as Long, fifth as Long, sixth as Map<String, String>)
    }

    fun buildDevice(): EventDevice {
        var missing = if (second == null) " batteryVelocity" else ""
        if (third == null) missing += " proximityOn"
        if (fourth == null) missing += " orientation"
        if (fifth == null) missing += " ramUsed"
        if (sixth == null) missing += " diskUsed"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return EventDevice(first as Double?, second as Int?, third as Boolean?, fourth as Int?, fifth as Long?, sixth as Long?)
    }
}
