package app.sessions

import android.content.Context
import app.prefs.PreferencesStore
import factories.DeviceUtil

/** The sessions feature's settings file ("instabug_sessions"): its rate-limit stamps. */
object ConfigStore {
    /** The settings file; null before the SDK has a context. */
    @JvmStatic
    val preferences: Lazy<PreferencesStore?>
        get() = lazyOf(DeviceUtil.context?.let { PreferencesStore(it.getSharedPreferences("instabug_sessions", Context.MODE_PRIVATE)) })
}
