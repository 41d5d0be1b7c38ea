package state

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The state a report carries (its State): the device and app values taken when it was made, as key/value
 * items. User data (user events, attributes, logs) is only included when asked for; the early items
 * are those known at start, before any screen was shown.
 */
open class ActivityReflection {
    private val items = LinkedHashMap<String, Any?>()

    var applicationToken: String? = null
    var lastResumedAt: Long = 0L
    @JvmField
    var reportedAt: Long = 0L

    /** The email the reporter gave for this report, taken before the identified user's. */
    @JvmField
    var email: String? = null

    /** Whether a crash report sends the crash's own time instead of [reportedAt]. */
    @JvmField
    var useCrashReportedAt: Boolean = false

    /** The user interactions recorded for the repro steps, when there are some. */
    var reproInteractions: Any? = null

    /** A minimal state holds only what a report needs to be sent, no device details. */
    var isMinimal: Boolean = false

    fun put(key: String, value: Any?): ActivityReflection = apply { items[key] = value }

    fun get(key: String): Any? = items[key]

    fun getStateItems(includeUserData: Boolean): ArrayList<StateItem> =
        ArrayList(items.filterKeys { includeUserData || it !in USER_DATA_KEYS }.map { StateItem(it.key, it.value) })

    fun getEarlyStateItems(includeUserData: Boolean): ArrayList<StateItem> =
        ArrayList(getStateItems(includeUserData).filter { it.key in EARLY_KEYS })

    /** When this state was captured (its report time). */
    val capturedAt: Long get() = reportedAt

    var appStatus: String?
        get() = items["app_status"] as String?
        set(value) { put("app_status", value) }

    var userEvents: String?
        get() = items["user_events"] as String?
        set(value) { put("user_events", value) }

    var userAttributes: String?
        get() = items["user_attributes"] as String?
        set(value) { put("user_attributes", value) }

    var networkLogs: String?
        get() = items["network_log"] as String?
        set(value) { put("network_log", value) }

    var userData: String?
        get() = items["user_data"] as String?
        set(value) { put("user_data", value) }

    var instabugLog: String?
        get() = items["instabug_log"] as String?
        set(value) { put("instabug_log", value) }

    var experiments: List<String>?
        @Suppress("UNCHECKED_CAST") get() = items["experiments"] as List<String>?
        set(value) { put("experiments", value) }

    var rensaFen: String?
        get() = items["repro_steps"] as String?
        set(value) { put("repro_steps", value) }

    /** Where this state was written as a file. */
    var stateUri: android.net.Uri? = null

    /** The items as one JSON object (lists as arrays). */
    fun toJson(): String = org.json.JSONObject().also { json ->
        items.forEach { (key, value) -> json.put(key, if (value is List<*>) org.json.JSONArray(value) else value) }
    }.toString()

    /** The report's state values by name, as a report fills them in. */
    var sessionId: String?
        get() = get("session_id") as String?
        set(value) { put("session_id", value) }
    var userEventLogs: String?
        get() = get("user_events") as String?
        set(value) { put("user_events", value) }
    var instabugLogs: String?
        get() = get("instabug_log") as String?
        set(value) { put("instabug_log", value) }
    var userDataCache: String?
        get() = get("user_data") as String?
        set(value) { put("user_data", value) }
    var cacheSnapshot: String?
        get() = get("sdk_settings") as String?
        set(value) { put("sdk_settings", value) }
    var permissions: String?
        get() = get("permissions") as String?
        set(value) { put("permissions", value) }

    /** The visual user steps of the repro (the recorded interactions). */
    var visualSteps: Any? by this::reproInteractions

    /** The state as it is written to a report's state file: a JSON array of {"key", "value"}. */
    fun toSerializedString(): String {
        val array = org.json.JSONArray()
        items.forEach { (key, value) -> array.put(org.json.JSONObject().put("key", key).put("value", value ?: org.json.JSONObject.NULL)) }
        return array.toString()
    }

    companion object {
        @JvmField val USER_DATA_KEYS = setOf("user_data", "user_events", "user_attributes", "console_log", "instabug_log")
        @JvmField val EARLY_KEYS = setOf("os", "device", "sdk_version", "app_version", "locale", "reported_at", "duration")

        /** The state of the app now: device, OS, app version and locale. */
        @JvmStatic
        fun capture(context: Context): ActivityReflection {
            val version = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull()
            return ActivityReflection().apply {
                reportedAt = System.currentTimeMillis()
                put("os", "Android ${Build.VERSION.RELEASE}")
                put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                put("app_version", version)
                put("app_package_name", context.packageName)
                put("locale", Locale.getDefault().toString())
                put("reported_at", reportedAt)
            }
        }

        @JvmStatic
        fun getState(context: Context): ActivityReflection = capture(context)
    }
}
