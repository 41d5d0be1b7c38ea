/*
 * Builds and sends one HTTP request synchronously. Callers add headers and multipart parts, both
 * files and text fields, to an instance and then call execute. That method attaches the query
 * parameters, turns off caching and runs the call on a client shared by all instances. The status
 * code, body text and headers come back together in a UiActionHolder.
 */
package app.upload

import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import perf.CallExecutor as CallInstrumentation
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
// The answer (status code, body, headers) goes in the same three-value holder that the screenshot
// capture builds its requests with.
import ui.UiActionHolder

internal class HttpUploadRequest(
    private val httpMethod: HttpMethod,
    private val url: String,
    private val queryParams: Map<String, String>
) {
    /**
     * Created by the first addFile or addFormField. While it is null the request has no body, and
     * OkHttp's method() throws for a method that needs one, such as a POST with no parts added.
     */
    private var multipartBuilder: MultipartBody.Builder? = null
    /**
     * Keyed by name, so adding a header twice keeps only the last value.
     */
    private val headers = HashMap<String, String>()

    @Throws(IOException::class)
    fun execute(): UiActionHolder {
        val requestBuilder = Request.Builder()
        // no-cache
        requestBuilder.cacheControl(CacheControl.Builder().noCache().build())
        // toHttpUrl throws IllegalArgumentException for a url that is not http or https. Each
        // query parameter is encoded and appended after any query the url already has.
        val requestUrl = url.toHttpUrl()
            .newBuilder()
            .also { httpUrlBuilder ->
                // add query params
                queryParams.forEach { (name, value) -> httpUrlBuilder.addQueryParameter(name, value) }
            }
            .build()
        requestBuilder.url(requestUrl)
        headers.forEach { (name, value) -> requestBuilder.header(name, value) }
        requestBuilder.method(
            httpMethod.name,
            multipartBuilder?.build()
        )
        val httpRequest = requestBuilder.build()
        return httpClient.newCall(httpRequest)
            .let { call ->
                val response: Response = CallInstrumentation.execute(call)
                // string() reads the whole body into memory, and a response with no body yields
                // null text.
                val responseBody: String? = response.body?.string()
                UiActionHolder(response.code, responseBody, response.headers)
            }
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun addFile(file: File, name: String, fileName: String) {
        val media: MediaType? = "application/octet-stream".toMediaTypeOrNull()
        val body = file.asRequestBody(media)
        if (multipartBuilder == null) {
            multipartBuilder = MultipartBody.Builder().apply { setType(MultipartBody.FORM) }
        }
        val builder = multipartBuilder!!
        builder.addPart(MultipartBody.Part.createFormData(name, fileName, body))
        multipartBuilder = builder
    }

    fun addFormField(name: String, value: String) {
        if (multipartBuilder == null) {
            multipartBuilder = MultipartBody.Builder().apply { setType(MultipartBody.FORM) }
        }
        val builder = multipartBuilder!!
        // A null file name makes this a plain field rather than a file part, and a null media type
        // leaves the part without a Content-Type.
        builder.addPart(MultipartBody.Part.createFormData(name, null, value.toRequestBody(null)))
        multipartBuilder = builder
    }

    companion object {
        /**
         * callTimeout bounds the whole call, from connecting through reading the response, at 10
         * 000 ms.
         */
        private val httpClient: OkHttpClient = OkHttpClient().newBuilder()
            .also { it.callTimeout(10000L, TimeUnit.MILLISECONDS) }
            .let { it.build() }
    }
}
