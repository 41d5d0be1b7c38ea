package crashcache

import org.json.JSONObject

/** Where the crash SDK keeps the crashes not sent yet, as JSON by crash id. */
interface CrashCacheHandler {
    fun getCrash(id: String): JSONObject?

    fun putCrash(id: String, crash: JSONObject)

    fun removeCrash(id: String)
}
