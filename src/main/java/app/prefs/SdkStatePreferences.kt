package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own state preferences (e.g. whether it was enabled when the app last ran). */
class SdkStatePreferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("instabug_sdk_state", Context.MODE_PRIVATE)
}
