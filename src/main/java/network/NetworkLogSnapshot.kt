/*
 * Holds one network call's URL, headers, bodies and status code; headers and bodies stay
 * reassignable.
 */
package network

data class NetworkLogSnapshot(
    val url: String?,
    var requestHeaders: MutableMap<String, Any?>?,
    var requestBody: String?,
    var responseHeaders: MutableMap<String, Any?>?,
    var response: String?,
    val responseCode: Int
)
