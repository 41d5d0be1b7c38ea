package app.norlavo

import java.io.File

/**
 * Paths resolve under dir/sessionId; no file or directory is created.
 */
internal class SessionDirectory(
    val dir: File,
    val sessionId: String
) {

    fun logsCopyFile() = File(directory(), LOGS_CP)

    fun logsFile() = File(directory(), LOGS)
    fun screenshotsCopyFile() = File(directory(), SR_CP)

    fun directory() = File(dir, sessionId)

    private companion object {
        const val SR_CP = "screenshots-cp.zip"
        const val LOGS = "logs.txt"
        const val LOGS_CP = "logs-cp.txt"
    }
}
