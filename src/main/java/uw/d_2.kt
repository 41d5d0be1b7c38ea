package uw

/** The request method the session upload uses. */
object d_2 {
    @JvmField val b: String = "POST"
}
