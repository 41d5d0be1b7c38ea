// Stand-in for the analytics capture SDK's event pipeline types (that SDK is not served here): maps a
// raw event to the form that is sent.
package mapping

fun interface EventMapper {
    fun map(event: Any?): Any?
}
