// Stand-in for the data transport runtime (Google's data transport is not served here): an event as the
// scheduler stores it: transport name, code, payload, the two clock readings and metadata.
package transportruntime

class InternalEvent(
    val transportName: String,
    val code: Int?,
    val payload: EncodedPayload?,
    val eventMillis: Long,
    val uptimeMillis: Long,
    val metadata: Map<String, String>
)
