package anr

/**
 * True for empty and whitespace-only strings.
 */
object BlankStringPredicate :Function1<String, Boolean> {
    /** The predicate itself, under the name its Java-style callers use. */
    val INSTANCE: BlankStringPredicate get() = this

    override fun invoke(p0: String): Boolean {
        return p0.isBlank()
    }
}
