package oo

import java.io.File

/** Finds a session's ANR trace files. */
class AnrTraceFiles private constructor() {
    /** The baseline trace written for the session in [sessionDir] ("trace-bl.txt"), if there is one. */
    fun l(sessionDir: File): File? = sessionDir.walkTopDown().firstOrNull { it.isFile && it.name == "trace-bl.txt" }

    companion object {
        @JvmField val b = AnrTraceFiles()
    }
}
