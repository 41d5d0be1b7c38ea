package crash.store

import java.io.File
import java.util.concurrent.Callable

class CrashReportLoader(val owner: CrashReportManager, val kind: Int) : Callable<Any?> {

    /**
     * kind 0 looks up the named file; any other kind lists both directories.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            val str = owner.fileName
            // The lazy file is only resolved once a file name is known
            val last = if (str != null) owner.lazyFile.value else null
            if (str != null && last != null) {
                CrashReportManager.findFile(directory = last, fileNameInput = str)
            } else
                null
        }
        else -> {
            val x: Result<List<File>> = runCatching {
                val list = owner.listFiles(owner.fileDirectory)
                val z = owner.listFiles(owner.secondaryDirectory())
                // Files of the secondary directory come first, followed by the main directory's
                z + list
            }
            // A failure while listing either directory yields an empty list, never a partial one.
            if (x.isFailure)
                emptyList()
            else
                x.getOrNull()
        }
    }
}
