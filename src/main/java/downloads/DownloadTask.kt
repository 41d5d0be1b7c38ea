package downloads

import files.FileDownloadResult
import models.DownloadInfo

/** Hands a finished download to its handler (kind 0). */
class DownloadTask(val kind: Int, private val handler: DownloadHandler, private val info: DownloadInfo) {
    fun deliver(result: FileDownloadResult) = handler.onDownloaded(result, info)
}
