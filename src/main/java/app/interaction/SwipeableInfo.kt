/*
 * Holds a swipe's from and to states and its source, rendering them as text with the source named
 * by runtime class.
 */
package app.interaction

class SwipeableInfo(private val fromState: Any?, private val toState: Any?, private val source: Any) {
    val sourceName: String
        get() = source::class.java.name

    override fun toString(): String {
        return "SwipeableInfo{fromState=$fromState, toState=$toState, source=$sourceName}"
    }
}
