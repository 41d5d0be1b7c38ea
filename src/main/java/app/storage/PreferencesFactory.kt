package app.storage

import android.content.Context
import app.prefs.ExecutorSharedPreferences

/** Opens the SDK's named preference files; null without a context. */
object PreferencesFactory {
    @JvmStatic
    fun create(context: Context?, name: String): ExecutorSharedPreferences? =
        context?.let { ExecutorSharedPreferences(it.getSharedPreferences(name, Context.MODE_PRIVATE)) }
}
