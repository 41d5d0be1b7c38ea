package user

import app.cache.UserAttributesCache
import app.settings4.CacheManager
import org.json.JSONObject

/** The user the reports are sent for: the attributes and the data the app set. */
class UserManager private constructor() {
    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance

        @JvmStatic
        fun getUserAttributes(): String = JSONObject(UserAttributesCache.getSnapshot()).toString()

        /** The user data the app set on the SDK (kept by its settings store). */
        @JvmStatic
        fun getUserData(): String? = CacheManager.getInstance().getUserDataCache()
    }
}
