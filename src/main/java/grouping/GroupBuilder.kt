package grouping

/** Collects one group (a key and its values) before it is built; kind is the caller's role tag. */
class GroupBuilder(@JvmField val kind: Int) {
    @JvmField
    var key: Any? = null
    @JvmField
    var values: Any? = null
}
