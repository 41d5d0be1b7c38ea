package app.settings4

import android.content.Context
import android.content.SharedPreferences
import app.report3.FeatureState

/**
 * The SDK's settings store (shared preferences "instabug"): the last SDK version and migration
 * version, feature states, the push token, the sessions data and the cache switch.
 */
class CacheManager() {
    private var preferences: SharedPreferences? = null

    constructor(context: Context) : this() {
        preferences = context.getSharedPreferences("instabug", Context.MODE_PRIVATE)
    }

    fun getLastSdkVersion(): String? = preferences?.getString("last_sdk_version", null)

    fun updateLastSdkVersion() {
        preferences?.edit()?.putString("last_sdk_version", SDK_VERSION)?.apply()
    }

    fun getLastMigrationVersion(): Int = preferences?.getInt("last_migration_version", 0) ?: 0

    fun isSettingsEncrypted(): Boolean = preferences?.getBoolean("ib_settings_encrypted", false) ?: false

    /** The user data the app set on the SDK, attached to its reports; null when none is set. */
    fun getUserDataCache(): String? = preferences?.getString("ib_user_data", null)

    /** The SDK's settings as they are now, as one JSON object (sent with a report's state). */
    fun getCacheSnapshot(): String =
        org.json.JSONObject((preferences?.all ?: emptyMap<String, Any?>()).filterKeys { it != "ib_user_data" } as Map<*, *>).toString()

    companion object {
        const val SDK_VERSION = "13.1.0"

        @Volatile
        private var instance: CacheManager? = null

        /** The instance [create] made; before the SDK starts, one without storage. */
        @JvmStatic
        fun getInstance(): CacheManager = instance ?: synchronized(this) { instance ?: CacheManager().also { instance = it } }

        @JvmStatic
        fun create(context: Context): CacheManager = CacheManager(context.applicationContext ?: context).also { instance = it }

        private val prefs get() = getInstance().preferences

        @JvmStatic
        fun setCacheEnabled(enabled: Boolean) {
            prefs?.edit()?.putBoolean("ib_cache_enabled", enabled)?.apply()
        }

        @JvmStatic
        fun getFeatureState(feature: String, defaultEnabled: Boolean): FeatureState {
            val stored = prefs?.getString(feature, null)
            return stored?.let { FeatureState.valueOf(it) }
                ?: if (defaultEnabled) FeatureState.ENABLED else FeatureState.DISABLED
        }

        @JvmStatic
        fun setFeatureState(feature: String, state: FeatureState) {
            prefs?.edit()?.putString(feature, state.name)?.apply()
        }

        @JvmStatic
        fun isIdentityRequired(): Boolean = prefs?.getBoolean("ib_identity_required", false) ?: false

        @JvmStatic
        fun getUserEmail(): String? = prefs?.getString("ib_user_email", null)

        @JvmStatic
        fun hasFeatureState(feature: String): Boolean = prefs?.contains(feature) ?: false

        @JvmStatic
        fun setUuidMigrationFlag(migrated: Boolean) {
            prefs?.edit()?.putBoolean("ib_uuid_migrated", migrated)?.apply()
        }

        @JvmStatic
        fun getOldUuid(): String? = prefs?.getString("ib_old_uuid", null)

        @JvmStatic
        fun getPushToken(): String? = prefs?.getString("ib_push_token", null)

        /** Whether the user agreed to be contacted (sent with the session's user data). */
        @JvmStatic
        fun isUserOptedIn(): Boolean = prefs?.getBoolean("ib_user_opted_in", false) ?: false

        @JvmStatic
        fun getSessionsData(): List<String> = prefs?.getStringSet("ib_sessions_data", null)?.toList() ?: emptyList()
    }
}
