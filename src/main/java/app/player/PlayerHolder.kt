package app.player

import app.media.MediaInfo

/** Holds the player whose current metadata listeners are told about. */
class PlayerHolder(@JvmField val player: Player) {
    /** The player as its listeners see it: its current media metadata. */
    class Player(@JvmField var mediaInfo: MediaInfo)
}
