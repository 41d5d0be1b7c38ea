package refs

/** A reference a callback clears or sets. */
class MutableRef(@JvmField var value: Any? = null)
