package iw

/** A report attachment or log entry: [a] its stored id (-1 until stored), [c] the path of its file, [e] its type. */
class Attachment(@JvmField var c: String?, @JvmField val e: Any?) {
    @JvmField var a: Long = -1L
}
