/*
 * Sends the SDK's HTTP traffic: get issues a GET through an instrumented HttpsURLConnection to the
 * configured API base URL plus a caller path, and post sends a JSON body through a shared
 * OkHttpClient to a fixed trip classification path. Both first check whether upload is disabled
 * and, if so, return a response with code 99 without touching the network. Transport failures
 * become a response with code -1 and no body. An exchange that completes with a body is timed and
 * reported through sendNetworkEvent as a local broadcast before the status code and body are
 * returned, and readBody supplies get's body.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.NetworkUtils as SdkSettings
import android.content.Context
import android.content.Intent
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * Both constructors run the init block below, so the shared client exists whichever one Java or
 * Kotlin callers use.
 */
internal class DefaultHttpProvider :
        DriveEventListenerBase {

    /** Java's shared instance (Defaults.DEFAULT) passes a null it doesn't use. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?)

    constructor()

    /**
     * Built once per instance with 20-second connect, read and write timeouts, and used only by
     * post; get opens its own connection each call.
     */
    private val httpClient: OkHttpClient

    init {
        val okHttpClientBuilder = OkHttpClient().newBuilder()
        okHttpClientBuilder.connectTimeout(20_000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.readTimeout(20_000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.writeTimeout(20_000, TimeUnit.MILLISECONDS)
        httpClient = okHttpClientBuilder.build()
    }

    /**
     * Each return path that the method reaches builds an HttpResponse: 99 when upload is disabled,
     * -1 when opening or talking to the connection throws IOException or IllegalStateException,
     * otherwise the server status with its body.
     */
    override fun get(
            context: Context,
            dataType: String,
            resourcePath: String
    ): HttpResponse? {
        if (SdkUtils.isUploadDisabled(context)) {
            return HttpResponse(
                    99,
                    null,
                    null)
        }
        val httpConnection: HttpsURLConnection
        // Declared outside the try so the second block can compute the round trip; if URL building
        // throws, the method returns before it is read.
        var startTime: Long = 0
        try {
            val url = URL(SdkSettings.getApiBaseUrl(context) + resourcePath)
            // Timing starts before the connection opens, so the round trip covers connecting and
            // waiting for the status line but not reading the body.
            startTime = SystemClockHolder.now()
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            // The cast requires the base URL to open an HTTPS connection.
            httpConnection = urlConnection as HttpsURLConnection
        } catch (e: IOException) {
            SdkUtils.logDebug(
                    LOG_TAG,
                    "get",
                    "HTTP GET Error=" + e.toString())
            return HttpResponse(
                    -1,
                    null,
                    null)
        } catch (e: IllegalStateException) {
            return HttpResponse(
                    -1,
                    null,
                    null)
        }

        // Declared outside the try so they can still be returned after the finally block has
        // disconnected.
        var responseCode: Int
        var responsePayloadLength: Long
        val responsePayload: ByteArray

        try {
            SdkUtils2.setCommonHeaders(context, httpConnection)
            // Timeouts and headers must be set before responseCode is read, because that read
            // sends the request.
            httpConnection.connectTimeout = CONNECTION_TIMEOUT
            httpConnection.readTimeout = CONNECTION_TIMEOUT
            // Sends the request and blocks until the status line arrives or the 20-second timeout
            // fails with an IOException.
            responseCode = httpConnection.responseCode
            val roundTripTime = SystemClockHolder.now() - startTime

            // readBody also returns error bodies, so a 404 or 500 response still carries its
            // payload back to the caller.
            responsePayload = readBody(httpConnection)
            responsePayloadLength = responsePayload.size.toLong()

            SdkUtils.logDebug(
                    LOG_TAG,
                    "get",
                    "From HTTP GET connection: code=" + responseCode +
                            " length=" + responsePayload.size +
                            " dataType= " + dataType
            )

            var isSuccess = false
            // Only 200 and 202 count as success in the network event; a 201 or 204 is reported as
            // a failure even though its code and body are still returned.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                isSuccess = true
            }

            sendNetworkEvent(
                    context,
                    dataType,
                    isSuccess,
                    roundTripTime,
                    responsePayloadLength)
        } catch (e: IOException) {
            SdkUtils.logDebug(
                    LOG_TAG,
                    "get",
                    "HTTP GET Error=" + e.toString())
            return HttpResponse(
                    -1,
                    null,
                    null)
        } catch (e: IllegalStateException) {
            return HttpResponse(
                    -1,
                    null,
                    null)
        } finally {
            // Runs on success and on both caught exceptions, so the connection is released before
            // any of those returns.
            httpConnection.disconnect()
        }

        return HttpResponse(
                responseCode,
                responsePayload,
                null)
    }

    /**
     * Every call posts to the same path; dataType is used only in logs and in the network event,
     * not for routing.
     */
    override fun post(
            context: Context,
            dataType: String,
            data: String
    ): HttpResponse? {
        if (SdkUtils.isUploadDisabled(context)) {
            return HttpResponse(
                    99,
                    null,
                    null)
        }

         // Taken before the request is built, so the round trip includes building the request and
         // the blocking execute call.
         val startTime = SystemClockHolder.now()
         var response: Response

         try {
             val mediaType = "application/json; charset=utf-8".toMediaType()
             val requestBody = data.toRequestBody(mediaType)
             val request = Request.Builder()
             request.url(URL(SdkSettings.getApiBaseUrl(context) + "/modefi/v1/trip_classifications"))
             request.post(requestBody)
             SdkUtils2.copyCommonHeaders(context, request)

             val handle = request.build()
             // execute blocks the calling thread until headers arrive; the Response it returns is
             // closed in the later finally block.
             response = httpClient.newCall(handle).execute()
         } catch (e: IOException) {
             SdkUtils.logDebug(
                 LOG_TAG,
                 "post",
                 "HTTP POST Error=" + e.toString() + " dataType= " + dataType
             )
             return HttpResponse(
                 -1,
                 null,
                 null
             )
         }

        try {
            val roundTripTime = SystemClockHolder.now() - startTime

            SdkUtils.logMessage(
                    LOG_TAG,
                    "post",
                    2,
                    null,
                    "Payload = %s",
                    data
            )
            // The reported length starts from the UTF-8 size of the request body and later adds
            // the response bytes; a 120-byte request with a 30-byte reply reports 150.
            var responsePayloadLength = data.toByteArray(StandardCharsets.UTF_8).size

            val responseCode = response.code
            val responseBody = response.body
            if (responseBody != null) {
                val inputStream = responseBody.byteStream()
                val responsePayload = try {
                    SdkUtils.readAllBytes(BufferedInputStream(inputStream))
                } catch (e: IOException) {
                    // A failed body read degrades to an empty payload, so the status code is still
                    // returned and the event still sent.
                    ByteArray(0)
                }

                responsePayloadLength += responsePayload.size

                SdkUtils.logDebug(
                    LOG_TAG,
                    "post",
                    "From HTTP POST connection: code=" + responseCode +
                            " length=" + responsePayload.size +
                            " dataType= " + dataType
                )

                val isSuccess = responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED

                sendNetworkEvent(
                    context,
                    dataType,
                    isSuccess,
                    roundTripTime,
                    responsePayloadLength.toLong()
                )

                return HttpResponse(
                    responseCode,
                    responsePayload,
                    null)
            }

            // With no response body no network event is sent, but the status code is still passed
            // back.
            SdkUtils.logDebug(
                LOG_TAG,
                "post",
                "HTTP POST Error=  response body is null  dataType= " + dataType
            )
            return HttpResponse(
                responseCode,
                null,
                null)
        } catch (e: IOException) {
            SdkUtils.logDebug(
                LOG_TAG,
                "post",
                "HTTP POST Error=" + e.toString() + " dataType= " + dataType
            )
            return HttpResponse(
                -1,
                null,
                null
            )
        } finally {
            // Closes the response on every return from this try, including the returns inside the
            // body branch.
            response.close()
        }
    }

    /**
     * Read the body of the connection. If error occurs, an empty array is returned.
     *
     * @param httpConnection HTTPS connection
     * @return bytes
     */
    private fun readBody(httpConnection: HttpsURLConnection): ByteArray {
        // HttpURLConnection throws IOException from getInputStream for error statuses, so the
        // error stream is tried instead; it can be null when there is no body, which yields an
        // empty array.
        var inputStream: InputStream?
        try {
            inputStream = httpConnection.inputStream
        } catch (e: IOException) {
            inputStream = httpConnection.getErrorStream()
        }

        if (inputStream == null) {
            return ByteArray(0)
        }

        try {
            return SdkUtils.readAllBytes(BufferedInputStream(inputStream))
        } catch (e: IOException) {
            return ByteArray(0)
        }
    }

    /**
     * Packs the outcome into a TripRecord2 with the unmetered flag read at send time and
     * broadcasts it in-process; receivers must register through LocalBroadcastManager for the
     * NETWORK_EVENT action and read the extra under that same key.
     */
    private fun sendNetworkEvent(
            context: Context,
            dataType: String,
            isSuccess: Boolean,
            roundTripTime: Long,
            responsePayloadLength: Long
    ) {
        val networkEvent = TripRecord2(
                dataType,
                isSuccess,
                SdkSettings.isNetworkUnmetered(context),
                responsePayloadLength,
                roundTripTime)
        val intent = Intent()
        intent.setAction(NETWORK_EVENT)
        intent.putExtra(NETWORK_EVENT, networkEvent)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private companion object {
        const val LOG_TAG = "HttpUtils\$DefaultHttpProvider"
        const val NETWORK_EVENT = "network_event"
        /**
         * Milliseconds, applied to get's HttpsURLConnection; kept equal to the 20_000 used for the
         * OkHttp client.
         */
        const val CONNECTION_TIMEOUT = 20000
    }
}
