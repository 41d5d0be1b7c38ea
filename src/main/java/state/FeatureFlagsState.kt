package state

/** The launcher's copy of the flag values its view model last sent; each is null until then. */
data class FeatureFlagsState(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?
)
