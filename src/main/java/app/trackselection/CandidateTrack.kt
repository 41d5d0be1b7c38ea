package app.trackselection

import app.media.MediaTrackGroup

/** One track of a group, offered for selection with its format support flags. */
class CandidateTrack(
    @JvmField val trackType: Int,
    @JvmField val group: MediaTrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: SelectionParameters,
    @JvmField val formatSupport: Int
)
