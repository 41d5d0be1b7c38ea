package files

import java.io.File

/** A file the SDK downloaded: the key it was asked for by, its url and where it was saved. */
class FileDownloadResult(@JvmField val key: String, @JvmField val url: String?, @JvmField var file: File?)
