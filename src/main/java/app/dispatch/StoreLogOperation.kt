package app.dispatch

import app.bindings.createNewFileDefensive
import app.norlavo.NorlaVoLog
import app.norlavo.SessionDirectory
import java.io.FileOutputStream
import operations.DirectoryOperation

/**
 * Appends one session-replay log as a line of its own to the session's logs file; gives the bytes
 * written with the newline (0 for a log without JSON).
 */
internal class StoreLogOperation(private val log: NorlaVoLog) : DirectoryOperation<Int?> {
    override fun invoke(directory: Any): Int? {
        val bytes = log.toJson()?.toString()?.toByteArray(Charsets.UTF_8) ?: return 0
        val logsFile = (directory as SessionDirectory).logsFile
        logsFile.parentFile?.mkdirs()
        if (!logsFile.exists()) logsFile.createNewFileDefensive()
        FileOutputStream(logsFile, true).use { stream ->
            stream.write(bytes)
            stream.write('\n'.code)
        }
        return bytes.size + 1
    }
}
