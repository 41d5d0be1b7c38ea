package operations

import android.net.Uri
import java.io.File

/** Writes a report's state JSON to its file; [kind] names the report kind it is written for. */
class WriteStateToFileOperation(
    @JvmField val file: File,
    @JvmField val json: String,
    @JvmField val kind: Int
) {
    /** Writes the file and gives its uri (null when it can't be written). */
    fun execute(): Uri? = runCatching {
        file.parentFile?.mkdirs()
        file.writeText(json)
        Uri.fromFile(file)
    }.getOrNull()
}
