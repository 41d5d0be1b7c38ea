package app.actions

import app.registry3.ServiceContract
import app.reporting.ReportingBridge
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Deferred work wrapper that calls CachePropertyReference.handle(id, jsonObject, cacheExecMode, callback)
 * on the bridge's context and returns the resulting Runnable.
 */
class CacheExecTask(
    val owner: ReportingBridge,
    val id: String,
    val jsonObject: JSONObject,
    val cacheExecMode: ServiceContract,
    val callback: ((Any?) -> Unit)?
) : Callable<Runnable> {

    /**
     * Throws ClassCastException if the owner's context is not a CachePropertyReference or the
     * result is not a Runnable; nothing is caught here.
     */
    override fun call(): Runnable {
        return (owner.context as CachePropertyReference).handle(id, jsonObject, cacheExecMode, callback) as Runnable
    }
}
