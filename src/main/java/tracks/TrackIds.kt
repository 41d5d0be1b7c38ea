package tracks

/** Hands out track ids: a prefix (e.g. the program number) and the next id, and the format id "prefix/id". */
class TrackIds(private val prefix: String = "", private val firstId: Int = 0, private val step: Int = 1) {
    var trackId: Int = Int.MIN_VALUE
        private set

    fun generateNewId() {
        trackId = if (trackId == Int.MIN_VALUE) firstId else trackId + step
    }

    fun checkInitialized() {
        check(trackId != Int.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
    }

    fun getFormatId(): String = if (prefix.isEmpty()) "$trackId" else "$prefix/$trackId"
}
