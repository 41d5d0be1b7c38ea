package work

import transport.Destination

/** Schedules the upload of a destination's stored events (attempt number, and whether to force it). */
interface WorkDispatcher {
    fun schedule(destination: Destination, attempt: Int, force: Boolean)
}
