package sanitizing

/** Gives the sanitizers network logs go through before they are stored, by the kind of value they clean. */
fun interface SanitizerProvider {
    fun sanitizerFor(kind: String): NameSanitizer?
}
