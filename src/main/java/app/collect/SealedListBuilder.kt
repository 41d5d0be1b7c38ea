package app.collect

/** Collects items in order and seals them into a SealedList. */
class SealedListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): SealedListBuilder {
        items.add(item)
        return this
    }

    fun build(): SealedList = SealedList(ArrayList(items))
}
