package app.resources

import android.content.Context

/** Strings in the language of the context's current configuration (the app's chosen locale). */
object ResourceUtils {
    @JvmStatic
    fun getLocalizedString(resId: Int, context: Context): String = context.getString(resId)
}
