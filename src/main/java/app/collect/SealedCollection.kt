package app.collect

/** Factories of sealed collections. */
object SealedCollection {
    @JvmStatic
    fun listBuilder(): SealedListBuilder = SealedListBuilder()
}
