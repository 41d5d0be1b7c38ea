package anr

/**
 * True for empty and whitespace-only strings.
 */
object BlankStringPredicate :Function1<String, Boolean> {
    override fun invoke(p0: String): Boolean {
        return p0.isBlank()
    }
}
