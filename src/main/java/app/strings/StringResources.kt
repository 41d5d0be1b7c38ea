package app.strings

import android.content.Context

/** Reads string resources. */
object StringResources {
    @JvmStatic
    fun text(resId: Int, context: Context): String = context.getString(resId)
}
