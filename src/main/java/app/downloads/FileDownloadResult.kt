package app.downloads

/** A downloaded file. */
typealias FileDownloadResult = files.FileDownloadResult
