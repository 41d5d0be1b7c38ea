package app.util

import android.content.Context
import android.content.SharedPreferences

/** Helpers shared by the app and the SDKs it embeds. */
object CoreUtils {
    /** The app's default shared preferences, where older SDK versions kept their values. */
    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
