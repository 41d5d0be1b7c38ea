package media

/** The format of a media track (e.g. a closed-caption track), as its builder set it. */
class TrackFormat(builder: TrackFormatBuilder) {
    val id: String? = builder.id
    val mimeType: String? = builder.mimeType
    val selectionFlags: Int = builder.selectionFlags
    val language: String? = builder.language
    val accessibilityChannel: Int = builder.accessibilityChannel
    val initializationData: List<ByteArray> = builder.initializationData
}
