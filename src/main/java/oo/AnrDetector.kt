package oo

import oq.ExitRecord
import java.io.File

/** Decides whether a session ended with an ANR. */
class AnrDetector {
    companion object {
        /** An exit belongs to the session of [baseline] when it came after the baseline was written. */
        @JvmStatic
        fun b(baseline: File, exit: ExitRecord): Boolean = exit.b >= baseline.lastModified()
    }
}
