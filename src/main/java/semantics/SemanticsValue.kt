package semantics

/** The text an element gives accessibility services. */
class SemanticsValue(@JvmField val value: String)
