package app.bugs

import android.content.SharedPreferences
import factories.DeviceUtil

/** Opens the SDK's default preferences ("instabug"); the SDK must have its context. */
object PreferencesProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        checkNotNull(DeviceUtil.context) { "The SDK has no context yet" }.getSharedPreferences("instabug", 0)
}
