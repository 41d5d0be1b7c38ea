package checks

/** Checks on the values the compiled helpers pass around. */
object ValueChecks {
    /** Whether [value] is set: 0 stands for no value (no resource, no flags). */
    @JvmStatic
    fun h(value: Int): Boolean = value != 0
}
