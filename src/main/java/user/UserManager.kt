package user

import app.cache.UserAttributesCache
import app.delegate.DataBuilder
import org.json.JSONObject

/** The user the reports are sent for: the attributes and the data the app set. */
class UserManager private constructor() {
    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance

        @JvmStatic
        fun getUserAttributes(): String = JSONObject(UserAttributesCache.getSnapshot()).toString()

        @JvmStatic
        fun getUserData(): String? =
            DataBuilder.instance?.application?.getSharedPreferences("instabug", 0)?.getString("ib_user_data", null)
    }
}
