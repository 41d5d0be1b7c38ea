// Stand-in for the event transport's clock (Google's data transport is not served here).
package timing

fun interface Clock {
    fun time(): Long
}
