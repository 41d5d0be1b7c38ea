package app.actions

import app.registry3.ServiceContract
import org.json.JSONObject

/**
 * Does a cache action on its own data: the action with [id], its JSON, the execution mode and the
 * callback that hears its result; it hands back the work to run.
 */
interface CachePropertyReference {
    fun handle(id: String, jsonObject: JSONObject, cacheExecMode: ServiceContract, callback: ((Any?) -> Unit)?): Any
}
