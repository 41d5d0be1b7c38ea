package app.diagnostics2

import java.io.File

/** Deletes the file at [path] once its content has been copied elsewhere (kind 0). */
class CleanupTask(private val path: String, val kind: Int) : Runnable {
    override fun run() {
        File(path).delete()
    }
}
