// Stand-in for the analytics core's settings module (the Heap analytics core is not served here): its settings store, made once.
package modules

import android.content.Context
import settings.SettingsStore

class SettingsModule(val context: Context) {
    val settingsStore: Lazy<Any?> = lazy { SettingsStore(context) }
}
