package qx

import app.network6.RequestBuilder
import app.network6.RequestHolder

/** Builds the upload request of a session and its files. */
object SessionRequestFactory {
    /** The request for the (session, files) [pair] to [endpoint] with [method]; null when the pair holds no session. */
    @JvmStatic
    fun a(pair: Pair<*, *>, endpoint: String, method: String): RequestHolder? {
        val session = pair.first as? SessionMetadata ?: return null
        val builder = RequestBuilder()
        builder.endpoint = "$endpoint/${session.a}"
        builder.method = method
        return builder.build()
    }
}
