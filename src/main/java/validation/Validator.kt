package validation

/** Tells whether a value is acceptable. */
interface Validator {
    fun isValid(value: Any?): Boolean
}
