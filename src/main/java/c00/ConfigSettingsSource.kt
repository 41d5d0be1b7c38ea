package c00

import android.app.Application
import android.content.pm.PackageManager

/**
 * A settings source: kind 1 reads the values map the given configuration holds, kind 0 the application's manifest
 * meta-data.
 */
class ConfigSettingsSource(private val source: Any, private val kind: Int) : SettingsSource() {
    override fun own(key: String): Any? = when (kind) {
        1 -> ((source as ww.c_2).d as? Map<*, *>)?.get(key)
        else -> {
            val app = source as Application
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.get(key)
        }
    }
}
