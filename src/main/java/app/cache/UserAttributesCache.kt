package app.cache

import app.delegate.DataBuilder

/** The user attributes the app set on the SDK, kept in its preferences. */
object UserAttributesCache {
    private val preferences get() = DataBuilder.instance?.application?.getSharedPreferences("instabug_user_attributes", 0)

    @JvmStatic
    fun put(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    /** The attributes as they are now. */
    @JvmStatic
    fun getSnapshot(): Map<String, String> =
        preferences?.all?.mapNotNull { (k, v) -> (v as? String)?.let { k to it } }?.toMap().orEmpty()

    /** The attributes as they are now, as one JSON object (as a report's state holds them). */
    @JvmStatic
    fun getAttributes(): String = org.json.JSONObject(getSnapshot() as Map<*, *>).toString()
}
