package app.media

/** A group of tracks offering the same content in several formats; length is their number. */
class MediaTrackGroup(@JvmField val length: Int)
