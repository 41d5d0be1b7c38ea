package app.startup

import java.util.Locale

/** The startup manager's log helper. */
class AppModule {
    companion object {
        /** A startup time for the log, as seconds with milliseconds. */
        @JvmStatic
        fun formatMillis(millis: Long): String = String.format(Locale.US, "%d.%03d s", millis / 1000, millis % 1000)
    }
}
