package app.state3

import androidx.fragment.app.Fragment

/**
 * Hands the activity lifecycle steps on to the SDK screen ([baseFragment]) it wraps; for a denied
 * permission request it also carries the chain step ([task]) and the [request].
 */
class EventEnvelope(val baseFragment: Fragment) {
    @JvmField
    var task: Any? = null

    @JvmField
    var request: Any? = null
}
