package app.mediautil

/** An event delivered to one listener of a player's listener set. */
interface ListenerEvent {
    fun invoke(listener: Any?)
}
