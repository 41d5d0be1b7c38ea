package extractor

/** Makes the extractor's output tracks, one per id (the same id gives the same track). */
class TrackOutputFactory {
    private val tracks = HashMap<Int, OutputTrack>()

    fun track(id: Int, type: Int): OutputTrack = tracks.getOrPut(id) { OutputTrack(id, type) }
}
