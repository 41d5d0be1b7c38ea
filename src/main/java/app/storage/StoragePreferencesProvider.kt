package app.storage

import android.content.SharedPreferences
import factories.DeviceUtil

/** Opens the SDK's storage preferences ("instabug_storage"); the SDK must have its context. */
object StoragePreferencesProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        checkNotNull(DeviceUtil.context) { "The SDK has no context yet" }.getSharedPreferences("instabug_storage", 0)
}
