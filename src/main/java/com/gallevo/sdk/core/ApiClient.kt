/*
 * Holds one shared NetworkHelper and two HTTP calls built on it: an authentication GET and a raw
 * file upload. uploadFile derives a one-off OkHttp client from the shared one's value and points
 * the request at the region's base URL plus a relative path. It then adds the SDK headers, runs
 * the call through CallExecutor, and turns every outcome into a Boolean.
 */
package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.GallevoRegion
import http.FileRequestBody
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request.Builder as RequestBuilder
import perf.CallExecutor
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

abstract class ApiClient {
    companion object {
        /**
         * Created once with the companion. networkHelper and client return this same instance, so
         * all three names refer to one object.
         */
        @JvmField
        val provider = NetworkHelper(5)

        /** The shared provider, as the log and trip-summary uploads name it. */
        val networkHelper: NetworkHelper
            get() = provider

        val client: NetworkHelper
            get() = provider

        fun authenticate(context: Context, clientId: String, clientSecret: String, userId: String, region: GallevoRegion): HttpResponse {
            // Sends the user id in an X-User-Id header on a GET to the "auth" path for the given
            // region.
            return NetworkHelper.httpGet("auth", context, clientId, clientSecret, HeaderUtils.headersOf("X-User-Id", userId), region)
        }

        fun uploadFile(context: Context, file: File, url: String, clientId: String, clientSecret: String, region: GallevoRegion): Boolean {
            val isUploadDisabled: Boolean = SdkUtils.isUploadDisabled(context)
            var result = false

            // When uploads are disabled, no request is made and false is returned.
            if (!isUploadDisabled) {
                // newBuilder starts from the shared client's setup, so these timeouts apply only
                // to this upload's client. Connect and read each get 10000 ms, and a call timeout
                // of 0 means OkHttp sets no overall limit.
                val builder = (provider.value as HttpClient).newBuilder().apply {
                    connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    readTimeout(10000L, TimeUnit.MILLISECONDS)
                    callTimeout(0L, TimeUnit.MILLISECONDS)
                }
                val client = builder.build()

                try {
                    val fileBody = FileRequestBody(
                        MediaTypes.parse("application/octet-stream"),
                        file, 0
                    )

                    // create a request object to use for executing
                    val newRequest = RequestBuilder().apply {
                        // url is appended as-is to the region's base URL, so it must be a path
                        // that fits that base. A malformed result throws and ends in the general
                        // catch.
                        setUrl(URL(SdkUtils2.getBaseUrl(region) + url))
                        setBody(fileBody)
                    }
                    // add the headers and execute the request
                    SdkUtils.addHeaders(context, newRequest, clientId, clientSecret, null)
                    val response = client.newCall(newRequest.build())
                    val httpResponse = CallExecutor.execute(response)
                    // Only a successful response sets true; any other reply is logged and leaves
                    // false.
                    if (httpResponse.isSuccessful) {
                        // The \$ keeps a literal dollar sign in the tag instead of starting a
                        // string template.
                        SdkUtils.logDebug("HTTPHelperFunctions\$SdkHttpFunctionProvider", "uploadFile", "File uploaded")
                        result = true
                    } else {
                        SdkUtils.logDebug("HTTPHelperFunctions\$SdkHttpFunctionProvider", "uploadFile", "Failed to upload file")
                    }
                } catch (e: UnknownHostException) {
                    // The narrower catches must stay ahead of catch (Exception), since the first
                    // matching clause handles the throw. All three log and leave result false.
                    val sb = NetworkUtils.createLogBuilder("Error: ")
                    sb.append(e.localizedMessage)
                    SdkUtils.logMessage("HTTPHelperFunctions\$SdkHttpFunctionProvider", "uploadFile", 6, null, sb.toString())
                } catch (e: UnsupportedEncodingException) {
                    val sb2 = NetworkUtils.createLogBuilder("Error: ")
                    sb2.append(e.localizedMessage)
                    SdkUtils.logMessage("HTTPHelperFunctions\$SdkHttpFunctionProvider", "uploadFile", 6, null, sb2.toString())
                } catch (e: Exception) {
                    val sb3 = NetworkUtils.createLogBuilder("Other Error: ")
                    sb3.append(e.localizedMessage)
                    SdkUtils.logMessage("HTTPHelperFunctions\$SdkHttpFunctionProvider", "uploadFile", 6, null, sb3.toString())
                }

            }
            return result
        }
    }
}
