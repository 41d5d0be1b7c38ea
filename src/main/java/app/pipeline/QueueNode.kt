package app.pipeline

/** One element of the pipeline's queue, linked to the next one (none at the tail). */
class QueueNode(@JvmField val value: Any?) {
    @JvmField
    var next: QueueNode? = null
}
