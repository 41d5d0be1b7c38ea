package builders

/** Collects a dropped-events entry (reason and count) before it is built; kind is the caller's role tag. */
class DropBuilder(@JvmField val kind: Int) {
    @JvmField
    var reason: Any? = null
    @JvmField
    var count: Long = 0L
}
