package headers

/** The agent version sent with each request. */
class VersionHeader {
    var version: String? = null

    companion object {
        const val NAME = "X-Agent-Version"
    }
}
