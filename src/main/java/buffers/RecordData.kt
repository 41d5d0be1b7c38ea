package buffers

/** The data a stored SDK record carries: its content, with the user steps recorded for it. */
class RecordData(@JvmField val kind: Int) {
    class Content {
        var steps: List<Any?> = ArrayList()
    }

    var content: Content = Content()
}
