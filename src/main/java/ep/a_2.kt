package ep

/** Collects the attachments of the report being written. */
class a_2 {
    @JvmField val attachments: MutableList<Any?> = ArrayList()
}
