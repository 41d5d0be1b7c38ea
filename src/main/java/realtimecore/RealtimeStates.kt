package realtimecore

import adviser.RealtimeFallbackEvent
import adviser.RealtimeResult

/** The messenger is connected (or already was): the first commit's `RealtimeFallbackEvent`. */
val RealtimeConnected: RealtimeResult get() = RealtimeFallbackEvent.INSTANCE

/** The channel details could not be fetched, so the messenger stays unconnected. */
class ChannelInfoUnavailable : RealtimeResult()

/** No user is signed in, so there is no one to connect as. */
object UserNotSignedIn : RealtimeResult()

/** Who else is on the shared channel, as far as the messenger knows. */
sealed class PresenceState

/** Presence could not be read; others may be listening. */
object PresenceUnknown : PresenceState()

/** The other members present on the shared channel (the user's own id left out). */
data class OthersPresent(val members: Set<String>) : PresenceState()
