package app.upload

import com.gallevo.sdk.core.d5_2
import com.gallevo.sdk.core.o9_2
import com.gallevo.sdk.core.v8_2
import com.gallevo.sdk.core.x6_2
import g70.d0_2
import g70.e0_2
import g70.g0_2
import g70.h_2
import g70.i0_2
import g70.l0_2
import g70.n0_2
import g70.r0_2
import instrumentation.CallInstrumentation
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import responses.UiActionHolder

/**
 * Builds and runs one HTTP request. Query parameters go on the url, headers are set one by one,
 * and a multipart body is created only once a file or form field is added.
 */
internal class HttpUploadRequest(
    private val httpMethod: HttpMethod,
    private val url: String,
    private val queryParams: Map<String, String>
) {
    /**
     * Stays null until addFile or addFormField is called. While null, the request is sent with no
     * body.
     */
    private var multipartBuilder: e0_2? = null
    private val headers = HashMap<String, String>()

    @Throws(IOException::class)
    fun execute(): UiActionHolder {
        val requestBuilder = l0_2()
        // no-cache
        requestBuilder.c(h_2(true, false, -1, -1, false, false, false, -1, -1, false, false, false, null))
        val requestUrl = d5_2.k(url)
            .f()
            .also { httpUrlBuilder ->
                // add query params
                queryParams.forEach { (name, value) -> httpUrlBuilder.a(name, value) }
            }
            .c()
        requestBuilder.a = requestUrl
        headers.forEach { (name, value) -> requestBuilder.d(name, value) }
        // The method name is passed as-is. The body is null when nothing was added.
        requestBuilder.f(
            httpMethod.name,
            multipartBuilder?.a()
        )
        val httpRequest = requestBuilder.b()
        return httpClient.a(httpRequest)
            .let { call ->
                val response: r0_2 = CallInstrumentation.execute(call)
                // If the response has no body, this stays null.
                val responseBody: String? = response.g?.e()
                UiActionHolder(response.d, responseBody, response.f)
            }
    }

    fun addHeader(name: String, value: String) {
        // A second value for the same name replaces the first.
        headers[name] = value
    }

    fun addFile(file: File, name: String, fileName: String) {
        val media: d0_2? = x6_2.r("application/octet-stream")
        val body = n0_2(media, file, 0)
        if (multipartBuilder == null) {
            // addFormField sets up the builder the same way, so whichever of the two runs first
            // creates it.
            multipartBuilder = e0_2().apply { b(g0_2.g) }
        }
        val builder = multipartBuilder!!
        builder.c.add(v8_2.d(name, fileName, body))
        multipartBuilder = builder
    }

    fun addFormField(name: String, value: String) {
        if (multipartBuilder == null) {
            multipartBuilder = e0_2().apply { b(g0_2.g) }
        }
        val builder = multipartBuilder!!
        builder.c.add(v8_2.d(name, null, o9_2.d(value, null)))
        multipartBuilder = builder
    }

    companion object {
        /**
         * One client is shared by every request. A 10000 ms setting is applied to its builder
         * before the client is built.
         */
        private val httpClient: i0_2 = i0_2().b()
            .also { it.b(10000L, TimeUnit.MILLISECONDS) }
            .let { i0_2(it) }
    }
}
