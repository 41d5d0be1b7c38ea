package playback

/** A player's handle a holder keeps (no member of its own is called). */
interface PlaybackHandle
