package app.settings4

import android.view.View
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/**
 * The SDK's settings for the running app: the app's locale (stored on each pause), the colour
 * theme, the views kept out of screenshots, when the session started (seconds) and whether the SDK
 * shows on screen.
 */
class SettingsState private constructor() {
    @Volatile
    var appLocale: Locale? = null

    @Volatile
    var colorTheme: Any? = null

    val privateViews: MutableSet<View> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<View, Boolean>()))

    @Volatile
    var sessionStartedAt: Long = 0L

    @Volatile
    var visible: Boolean = false

    companion object {
        private val instance = SettingsState()

        @JvmStatic
        fun getInstance(): SettingsState = instance
    }
}
