package app.media

/** The parameters tracks are selected with. */
class TrackParameters
