package iw

/** A report attachment: [c] the path of its file, [e] its type. */
class e_2(@JvmField var c: String?, @JvmField val e: Any?)
