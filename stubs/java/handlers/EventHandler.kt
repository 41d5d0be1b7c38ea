// Stand-in for the analytics capture SDK's event pipeline types (that SDK is not served here): takes
// each tracked event.
package handlers

fun interface EventHandler {
    fun handle(event: Any?)
}
