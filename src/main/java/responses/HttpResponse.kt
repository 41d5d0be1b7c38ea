package responses

import java.net.HttpURLConnection

// An opened HTTP connection and what it answered.
class HttpResponse(val connection: HttpURLConnection) {
    val code: Int get() = connection.responseCode
    val body: java.io.InputStream get() = connection.inputStream
}
