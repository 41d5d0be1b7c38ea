package models

/** A file the SDK is asked to download: where from, and the local file name it goes to. */
class DownloadInfo(@JvmField val url: String, @JvmField val fileName: String)
