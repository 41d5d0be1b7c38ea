package app.media

/** A player's playback settings (speed and pitch). */
class PlaybackSettings
