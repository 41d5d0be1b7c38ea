/*
 * Adapts a FlowCollector: each emitted value is transformed, filtered or unwrapped before it
 * reaches downstream, and kind, fixed at construction, chooses the rule. Two kinds read DataStore
 * Preferences into endpoint or settings objects. One unwraps a result wrapper and rethrows its
 * stored exceptions. The fallback treats the value itself as a flow and forwards all of its items.
 */
package app.render

import androidx.datastore.preferences.core.Preferences
import app.config4.ConfigKeys
import app.config4.EndpointKeys
import app.config4.SettingsParams
import app.events3.EndpointInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// kind selects how each received value is forwarded to downstream.
class SuspendDispatchCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    suspend fun collectFrom(flow: Flow<Any?>) {
        // Collects the inner flow straight into downstream, so its items skip this collector's
        // kind rules, and suspends until that flow completes.
        flow.collect(downstream)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Drops empty maps. Any value that is not a Map fails the cast with
                // ClassCastException.
                if (!(value as Map<*, *>).isEmpty()) {
                    downstream.emit(value)
                }
            }
            1 -> {
                // Two wrapper types rethrow their stored exception into the collecting coroutine,
                // one forwards its payload, and the remaining known type raises
                // IllegalStateException.
                when (val result = value as t3.h0_2<*>) {
                    is t3.j_2<*> -> throw result.a
                    is t3.i_2<*> -> throw result.a
                    is t3.b_2<*> -> downstream.emit(result.a)
                    is t3.i0_2 -> error(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val prefs = value as Preferences
                // Missing keys become empty strings, so EndpointInfo always receives two non-null
                // values.
                val appKey = prefs.get(EndpointKeys.appIdKey) ?: ""
                val beaconKey = prefs.get(EndpointKeys.beaconUrlKey) ?: ""
                downstream.emit(EndpointInfo(appKey, beaconKey))
            }
            3 -> {
                val prefs = value as Preferences
                // When a preference is absent, the sizes fall back to 1024 and 256 and capture
                // falls back to true, so an empty store still yields a complete SettingsParams.
                val beaconSize = prefs.get(ConfigKeys.maxBeaconSizeKibKey) ?: 1024
                val eventSize = prefs.get(ConfigKeys.maxEventSizeKibKey) ?: 256
                val capture = prefs.get(ConfigKeys.captureKey) ?: true
                downstream.emit(SettingsParams(beaconSize, eventSize, 0L, capture))
            }
            4 -> {
                // Only false is forwarded, and true values are dropped.
                if (!(value as Boolean)) {
                    downstream.emit(value)
                }
            }
            else -> {
                // Each value must itself be a flow. Its items are collected in full before emit
                // returns, so later outer emissions wait for the inner flow to finish.
                @Suppress("UNCHECKED_CAST")
                collectFrom(value as Flow<Any?>)
            }
        }
    }
}
