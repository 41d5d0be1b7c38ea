package holders

/** A mutable slot for one value; kind is the caller's role tag. */
class ObjectHolder(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null
}
