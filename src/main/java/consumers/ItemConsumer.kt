package consumers

/** Takes one item of a stream. */
interface ItemConsumer {
    fun accept(item: Any?)
}
