package crashcache

import java.util.concurrent.Callable
import org.json.JSONObject

/** Reads one crash from the cache (kind 1) or removes it (any other kind, answering null). */
class CrashCacheQuery(private val handler: CrashCacheHandlerImpl, private val id: String, private val kind: Int) :
    Callable<JSONObject?> {
    override fun call(): JSONObject? {
        if (kind == 1) return handler.getCrash(id)
        handler.removeCrash(id)
        return null
    }
}
