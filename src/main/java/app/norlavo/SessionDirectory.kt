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

    /** The session's logs file (as [logsFile]), and the gzip copy its logs are archived to. */
    val logsFile: File get() = logsFile()
    val compressedLogsFile: File get() = File(directory(), LOGS_GZ)

    private companion object {
        const val SR_CP = "screenshots-cp.zip"
        const val LOGS = "logs.txt"
        const val LOGS_CP = "logs-cp.txt"
        const val LOGS_GZ = "logs.txt.gz"
    }
}
