package cb

/** An upload's status as shown: its id, its progress and whether it is running. */
data class UploadStatus(@JvmField val id: String, @JvmField val progress: Int, @JvmField val running: Boolean)
