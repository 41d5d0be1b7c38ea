package app.common

/**
 * A mutable reference shared between a creator and what it builds: [value] is what is held
 * (null until set), [kind] tells the holders apart (8: the database an open helper last handed
 * out).
 */
class ReferenceHolder(@JvmField var value: Any?, val kind: Int)
