package tz

import android.content.Context
import java.io.File

/** Migrates the sessions whose end was validated: [a] the context, [e] where terminations go, [f] where states are written. */
class ValidatedSessionMigrator(@JvmField val a: Context?, @JvmField val e: TerminationSink, @JvmField val f: File) {
    companion object {
        @JvmStatic fun a(dir: File): SessionState? = Sessions.state(dir)
        @JvmStatic fun b(dir: File): StartInfo? = Sessions.startInfo(dir)
    }
}
