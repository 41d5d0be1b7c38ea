package app.tracing

import android.content.SharedPreferences

/** The APM's stored values: when its sessions were last sent. */
class ApmPreferences(val preferences: SharedPreferences) {
    fun onSessionsSynced() {
        preferences.edit().putLong("last_apm_sessions_synced_at", System.currentTimeMillis()).apply()
    }

    fun getLastSessionsSyncTime(): Long = preferences.getLong("last_apm_sessions_synced_at", 0L)
}
