package app.snapshot

import java.io.Serializable

/** What a termination snapshot captor saves to disk for the session it belongs to. */
interface Snapshot : Serializable {
    val sessionCompositeId: String?
}
