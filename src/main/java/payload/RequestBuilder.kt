package payload

import endpoint.EndpointUrl
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import serialization.Serializer

/** Builds the agent's upload requests for the endpoint, serializing their bodies. */
class RequestBuilder(val endpointUrl: EndpointUrl, val serializer: Serializer) {
    /** A POST of the JSON [body] to the beacon URL with [headers]. */
    fun build(body: String, headers: Map<String, String>): Request = Request.Builder()
        .url(endpointUrl.url)
        .headers(headers.toHeaders())
        .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
}
