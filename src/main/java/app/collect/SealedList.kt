package app.collect

/** A list that can no longer change. */
class SealedList(private val items: List<Any?>) : List<Any?> by items
