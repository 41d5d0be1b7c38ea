// Stand-in for the crash reporter's signal builder (Firebase Crashlytics is not served here): name
// (first), code (second) and address (third), all required.
package signals

import reportmodel.EventSignal

class SignalBuilder(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    fun build(): EventSignal {
        var missing = if (first == null) " name" else ""
        if (second == null) missing += " code"
        if (third == null) missing += " address"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return EventSignal(first as String?, second as String?, third as Long?)
    }
}
