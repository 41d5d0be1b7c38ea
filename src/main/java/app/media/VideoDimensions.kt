package app.media

/** The size of the video being played. */
class VideoDimensions
