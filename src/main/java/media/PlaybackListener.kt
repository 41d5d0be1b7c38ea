package media

/** Hears a player's playback. */
interface PlaybackListener
