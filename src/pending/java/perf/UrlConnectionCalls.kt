package perf

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection

/** The URL connection calls the SDK makes, in one place. */
object UrlConnectionCalls {
    /** Readies the connection for a request: no caches, input expected. */
    @JvmStatic
    fun prepare(connection: URLConnection) {
        connection.useCaches = false
        connection.doInput = true
    }

    @JvmStatic
    fun getResponseCode(connection: HttpURLConnection): Int = connection.responseCode

    @JvmStatic
    fun getInputStream(connection: HttpURLConnection): InputStream = connection.inputStream
}
