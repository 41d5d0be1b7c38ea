package extractor

import media.TrackFormat

/** A track the extractor writes samples to; its format is set once known. */
class OutputTrack(val id: Int, val type: Int) {
    var format: TrackFormat? = null
        private set

    fun setFormat(format: TrackFormat) {
        this.format = format
    }
}
