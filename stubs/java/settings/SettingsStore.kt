// Stand-in for the analytics core's settings store (the Heap analytics core is not served here): its settings in the app's preferences.
package settings

import android.content.Context

class SettingsStore(context: Context) {
    val preferences = context.getSharedPreferences("analytics_settings", Context.MODE_PRIVATE)
}
