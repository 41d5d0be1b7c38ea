package holders

/** A value together with the kind of value it is. */
class ValueHolder(@JvmField val kind: Int, @JvmField var value: Any?)
