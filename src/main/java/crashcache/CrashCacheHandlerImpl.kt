package crashcache

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** The crash cache kept in memory for this run. */
class CrashCacheHandlerImpl : CrashCacheHandler {
    private val crashes = ConcurrentHashMap<String, String>()

    override fun getCrash(id: String): JSONObject? = crashes[id]?.let { JSONObject(it) }

    override fun putCrash(id: String, crash: JSONObject) {
        crashes[id] = crash.toString()
    }

    override fun removeCrash(id: String) {
        crashes.remove(id)
    }
}
