package reporting

import downloads.DownloadTask
import files.FileDownloadResult

/** Delivers a download's result to the task waiting for it. */
object ReportSender {
    @JvmStatic
    fun dispatch(result: FileDownloadResult, task: DownloadTask) = task.deliver(result)
}
