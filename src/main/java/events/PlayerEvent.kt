package events

/** An event a player's listeners hear; kind 3 is the first rendered frame. */
class PlayerEvent(@JvmField val kind: Int)
