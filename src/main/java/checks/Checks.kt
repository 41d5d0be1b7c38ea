package checks

/** State checks: each throws when its condition fails. */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = checkNotNull(value) { "Value must not be null" }

    /** Throws IllegalArgumentException with [message] unless [condition] holds. */
    @JvmStatic
    fun checkArgument(condition: Boolean, message: Any) {
        require(condition) { message }
    }
}
