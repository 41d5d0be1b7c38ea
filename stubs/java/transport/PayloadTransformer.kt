// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): turns an event's payload into bytes.
package transport

fun interface PayloadTransformer {
    fun apply(value: Any?): Any?
}
