package anr

import java.io.File

/** Marks where a session's ANR capture starts: a baseline file holding the time it was made. */
object AnrToIncidentMigration {
    @JvmStatic
    fun createBaselineFile(sessionDirectory: File): File =
        File(sessionDirectory, "anr_baseline").apply {
            sessionDirectory.mkdirs()
            writeText(System.currentTimeMillis().toString())
        }
}
