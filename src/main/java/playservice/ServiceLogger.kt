package playservice

import android.util.Log
import java.util.Locale

/** Logs a Play service client's messages under "PlayCore", prefixed with the client's [tag]. */
class ServiceLogger(@JvmField val tag: String) {
    fun log(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, message, *args))
    }

    companion object {
        @JvmStatic
        fun format(tag: String, message: String, vararg args: Any?): String {
            val text = if (args.isEmpty()) message else String.format(Locale.US, message, *args)
            return "$tag : $text"
        }
    }
}
