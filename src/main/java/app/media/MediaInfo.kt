package app.media

/** The media metadata of what is playing. */
class MediaInfo
