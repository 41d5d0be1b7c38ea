package pq

import java.io.File

/** Finds the file that records when a session started ("<millis>-sst"). */
class SessionStartFiles private constructor() {
    fun h(sessionDir: File): File? = sessionDir.listFiles()?.firstOrNull { it.name.endsWith("-sst") }

    companion object {
        @JvmField val f = SessionStartFiles()
    }
}
