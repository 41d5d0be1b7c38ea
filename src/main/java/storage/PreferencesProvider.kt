package storage

import android.content.Context
import android.content.SharedPreferences

/** Opens one of the SDK's preference files; none without a context. */
object PreferencesProvider {
    @JvmStatic
    fun get(context: Context?, name: String): SharedPreferences? = context?.getSharedPreferences(name, Context.MODE_PRIVATE)
}
