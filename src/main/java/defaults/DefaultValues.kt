package defaults

/** The app module's default values: none set. */
object DefaultValues {
    @JvmField
    val first: Any? = null

    @JvmField
    val second: Any? = null
}
