package tz

import android.content.Context
import java.io.File

/**
 * Validates the sessions that ended without a crash: [h] is now (ms), [c] holds the settings
 * (the longest gap after which a session still counts), [f] where states are written, [a] the
 * context and [e] where terminations go.
 */
class SessionValidator(
    @JvmField val a: Context?,
    @JvmField val c: SettingsHolder,
    @JvmField val e: TerminationSink,
    @JvmField val f: File,
    @JvmField val h: Long?,
) {
    /** The settings, in [a]. */
    class SettingsHolder(@JvmField val a: Any?)

    companion object {
        @JvmStatic fun a(dir: File): List<File> = Sessions.incidents(dir)
        @JvmStatic fun b(dir: File): SessionState? = Sessions.state(dir)
        @JvmStatic fun c(dir: File): i_2? = Sessions.snapshot(dir)
    }
}
