package checks

/** State checks: each throws when its condition fails. */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = checkNotNull(value) { "Value must not be null" }
}
