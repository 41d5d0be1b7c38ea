/*
 * Carries one outgoing trace header: id, timestamp, name and value.
 */
package app.network.trace

data class ExternalNetworkTraceHeader(
    val traceId: Long,
    val timestampMillis: Long,
    val headerKey: String = "IBG-TRACE-ID",
    val headerValue: String,
)
