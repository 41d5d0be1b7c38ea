package downloads

import files.FileDownloadResult
import models.DownloadInfo

/** Told when a download finished: the downloaded file, and what was asked for. */
fun interface DownloadHandler {
    fun onDownloaded(result: FileDownloadResult, info: DownloadInfo)
}
