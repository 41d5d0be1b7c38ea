/*
 * Builds the custom_traces payload from the stored traces when custom tracing is enabled, reusing
 * one TracesMapper shared through a registry of weak references. parse returns the header and a
 * flag that is true when there was nothing to send, in which case the header carries an empty JSON
 * object.
 */
package tracing

import android.os.Build
import app.brilaro.Logger2
import app.network6.Header
import app.payload.PayloadParser
import app.util.AppUtils
import org.json.JSONArray
import org.json.JSONObject
import registry.DbHelperRegistry
import java.lang.ref.WeakReference

class TracesPayloadBuilder : PayloadParser {
    private val tracesMapper: TracesMapper

    init {
        // Reuse the shared mapper while it is still referenced, otherwise create and register a new one
        tracesMapper = synchronized(DbHelperRegistry.lock) {
            val instances = DbHelperRegistry.instances
            val reference = instances["TracesMapper"] as WeakReference<*>?
            reference?.get() as? TracesMapper
                ?: TracesMapper().also { instances["TracesMapper"] = WeakReference(it) }
        }
    }

    /**
     * The flag is true when custom tracing is disabled or the store is empty. If every trace has
     * dmus -1, the filter leaves an empty list, yet the payload is still built with an empty tl
     * array and the flag is false.
     */
    override fun parse(): Pair<Header, Boolean> {
        val traceManager = DbHelperRegistry.getTraceManager()
            .takeIf { AppUtils.getCustomTraceConfig().isCustomTraceEnabled }
        // Reads all traces while holding the manager's lock, so the snapshot is taken in one step.
        val traces = traceManager
            ?.let { manager -> synchronized(manager.lock) { manager.traceStore.getAll() } }
            ?.takeUnless { it.isEmpty() }

        val tracesPayload: JSONObject? = traces
            ?.filter { it.dmus != -1L } // remove invalid traces
            ?.let { validTraces ->
                JSONObject().apply {
                    put("dv", Logger2.getDevice())
                    put("os", Build.VERSION.SDK_INT.toString())
                    val tracesArray = JSONArray()
                    for (trace in validTraces) {
                        val traceObject = JSONObject()
                        traceObject.put("n", trace.name)
                        traceObject.put("st", trace.startTime)
                        traceObject.put("dmus", trace.dmus)
                        // True only when the trace both started and ended in the background.
                        traceObject.put("bg", trace.startedInBackground && trace.endedInBackground)
                        trace.attributes.takeUnless { it.isEmpty() }?.let { attributes ->
                            val attributesObject = JSONObject()
                            for (key in attributes.keys) {
                                attributesObject.put(key, attributes[key])
                            }
                            traceObject.put("att", attributesObject)
                        }
                        tracesArray.put(traceObject)
                    }
                    put("tl", tracesArray)
                }
            }

        return Pair(
            first = Header("custom_traces", tracesPayload ?: JSONObject()),
            second = tracesPayload == null
        )
    }
}
