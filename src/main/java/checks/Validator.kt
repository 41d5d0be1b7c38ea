package checks

/** Checks an argument the app hands the SDK: a missing one throws IllegalArgumentException. */
object Validator {
    @JvmStatic
    fun validate(value: Any?) {
        requireNotNull(value) { "The argument must not be null." }
    }
}
