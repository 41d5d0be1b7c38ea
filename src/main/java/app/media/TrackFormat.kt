package app.media

/** The format of a track: its sample MIME type. */
class TrackFormat(@JvmField val sampleMimeType: String?)
