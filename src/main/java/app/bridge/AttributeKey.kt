package app.bridge

/** A target that a broadcast asks to read its state again (the routing receiver's kind 0). */
fun interface AttributeKey {
    fun refresh()
}
