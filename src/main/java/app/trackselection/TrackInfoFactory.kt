package app.trackselection

import app.collect.SealedList
import app.media.MediaTrackGroup

/** Makes the selection candidates of a track group. */
interface TrackInfoFactory {
    fun createTrackSource(trackType: Int, source: MediaTrackGroup, formatSupport: IntArray): SealedList
}
