package media

/** Builds a track format: id, MIME type, selection flags, language, caption channel, init data. */
class TrackFormatBuilder {
    var id: String? = null
    var mimeType: String? = null
    var selectionFlags: Int = 0
    var language: String? = null
    var accessibilityChannel: Int = -1
    var initializationData: List<ByteArray> = emptyList()
}
