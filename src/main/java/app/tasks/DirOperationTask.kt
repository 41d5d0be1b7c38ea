package app.tasks

import app.ops.ReproScreenshotsDirOps

/** Runs a directory operation for a feature (by watcher id) on its queue; [mode] tells start (0), cleanse (1) or stop (2). */
class DirOperationTask(private val operation: ReproScreenshotsDirOps.Wrapped, val watcherId: Int, val mode: Int) : Runnable {
    override fun run() = operation.operation.run()
}
