/*
 * Records each OkHttp call as a network span and hands it to a shared handler. The handler's
 * startCall creates the span. Request metadata, an injected trace header, timing, response
 * metadata and the request body are then written onto it, and endCall closes it with either the
 * IOException that failed the call or null. Every recording step is wrapped in its own catch, so a
 * recording failure is logged and the request and response still pass through. The handler is
 * created lazily and shared through LastSyncStore.
 */
package apm.okhttp

import app.adapters.DynamicTaskHandler
import app.brilaro.Logger2
import app.features.OnboardingPresenter
import app.providers.DependencyProvider
import app.report2.CacheWriter
import app.session.SessionState
import app.sync.LastSyncStore
import sessions.Session as NetworkSpan
import app.tracing.ApmDependencies
import app.tracing.AppStateMonitor
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import networklog2.NetworkLogHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class ApmOkhttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val okHttpCall = chain.call()
        // These are declared outside the first try so the response phase can read them; if
        // startCall throws, ibNetworkLog stays null and nothing is recorded for this call.
        var graphqlEnabled = false
        var ibNetworkLog: NetworkSpan? = null
        var headers: HashMap<String, String>? = null
        try {
            ibNetworkLog = taskHandler().startCall(okHttpCall)
            Logger2.logDebug(TAG, "populate network request started")
            val body = request.body
            val httpUrl = request.url
            val method = request.method
            ibNetworkLog.method = method
            ibNetworkLog.url = httpUrl.toString()
            headers = collectHeaders(request, body)
            // Header keys were lowercased by collectHeaders, so the Apollo header is matched
            // case-insensitively; a missing preferences object counts as disabled.
            graphqlEnabled = headers.containsKey("x-apollo-operation-name") &&
                AppStateMonitor.getApmPreferences()?.preferences?.getBoolean("NETWORK_GRAPHQL_ENABLED", false) == true
            if (graphqlEnabled) {
                ibNetworkLog.graphQlQueryName = headers["x-apollo-operation-name"]
            }
            ibNetworkLog.requestHeaders = CacheWriter.toJsonObject(headers).toString()
            ibNetworkLog.requestContentType = headers["content-type"]
            val message = "Request [\$method] \$url has started.".replace(
                "\$method",
                method
            ).replace("\$url", httpUrl.toString())
            AppStateMonitor.getApmLogger().logDebug(message)
        } catch (throwable: Throwable) {
            logInterceptError(throwable)
        }

        // startTime is a monotonic reading used for the duration, while startTimeMicros is the
        // wall clock scaled from milliseconds, e.g. 1500 ms becomes 1500000.
        if (ibNetworkLog != null) {
            ibNetworkLog.startTime = System.nanoTime()
            ibNetworkLog.startTimeMicros = System.currentTimeMillis() * 1000
        }
        val response: Response
        try {
            // The header is injected after startCall so the handler already holds this call's log,
            // and request is reassigned so interceptThrows records the request that was actually
            // sent.
            request = injectTraceHeader(okHttpCall, request)
            response = chain.proceed(request)
            interceptThrows(ibNetworkLog, request)
        } catch (iOException: IOException) {
            // The request body is recorded on both the success and the failure path.
            interceptThrows(ibNetworkLog, request)
            if (ibNetworkLog != null) {
                try {
                    ibNetworkLog.endTime = System.nanoTime()
                    ibNetworkLog.errorType = iOException.javaClass.simpleName
                    // A response code of 0 marks a transport failure, and endCall receives the
                    // exception instead of null.
                    ibNetworkLog.responseCode = 0
                    taskHandler().endCall(okHttpCall, iOException)
                    Logger2.logError(TAG, "Failed to proceed request", iOException)
                } catch (exc2: Throwable) {
                    logInterceptError(exc2)
                }
            }
            // The original IOException is rethrown unchanged, so the caller sees the failure
            // exactly as if the interceptor were absent.
            throw iOException
        }
        try {
            if (ibNetworkLog != null) {
                val responseCode = response.code
                ibNetworkLog.endTime = System.nanoTime()
                ibNetworkLog.responseCode = responseCode
                if (responseCode > 0) {
                    ibNetworkLog.errorType = null
                }
                val responseHeaders = HashMap<String, String>()
                val headers2 = response.headers
                val headersSize = headers2.size
                for (i2 in 0 until headersSize) {
                    // Response header names are lowercased like the request headers; when a name
                    // repeats, the last value wins.
                    responseHeaders[headers2.name(i2).lowercase(Locale.getDefault())] = headers2.value(i2)
                }
                ibNetworkLog.responseHeaders = CacheWriter.toJsonObject(responseHeaders).toString()
                ibNetworkLog.responseContentType = responseHeaders["content-type"]
                val contentLengthStr = responseHeaders["content-length"]
                if (contentLengthStr != null) {
                    // The advertised content-length sets the size first; for Apollo requests it is
                    // overwritten below by the size actually buffered.
                    ibNetworkLog.responseBodySize = contentLengthStr.toLong()
                }
                try {
                    // The body is read for any request carrying the Apollo header, but error
                    // extraction happens only when GraphQL recording is enabled.
                    if (headers != null && headers.containsKey("x-apollo-operation-name")) {
                        val responseBody = response.body
                        if (responseBody != null) {
                            val bufferedSource = OnboardingPresenter(responseBody)
                            // The size is taken from the buffer before readBody runs.
                            ibNetworkLog.responseBodySize = (bufferedSource.buffer as Buffer).size
                            val responseBodyText = bufferedSource.readBody()
                            ibNetworkLog.responseBody = responseBodyText
                            if (graphqlEnabled) {
                                val graphqlError = extractGraphqlError(responseBodyText)
                                if (graphqlError != null) {
                                    ibNetworkLog.serverSideErrorMessage = graphqlError
                                }
                            }
                        }
                    }
                } catch (oom: OutOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
                    // with either catch, execution still reaches endCall.
                    val msg = "Not enough memory for saving response"
                    CacheWriter.log(msg, oom)
                    Logger2.logError(TAG, msg, oom)
                } catch (exc4: Exception) {
                    val msg2 = "Failed to get response body"
                    Logger2.logError(TAG, msg2, exc4)
                }
                Logger2.logDebug(TAG, "inserting network log")
                // A null error tells the handler the call succeeded.
                taskHandler().endCall(okHttpCall, null)
            }
        } catch (throwable3: Throwable) {
            logInterceptError(throwable3)
        }
        return response
    }

    // Adds the trace header of the call's network log, if there is one
    fun injectTraceHeader(okHttpCall: Call, request: Request): Request {
        // Any failure here is logged and the original request is returned, so tracing never stops
        // the call.
        try {
            val handler = taskHandler()
            // Locking on the Call object guards the lookup; a missing holder, a missing log or a
            // null header pair leaves the request untouched.
            val traceIdPair = synchronized(okHttpCall) {
                val networkLogHolder =
                    (handler.aPMNetworkLogs as Map<*, *>)[okHttpCall] as NetworkLogHolder?
                networkLogHolder?.networkLog?.collectTraceHeaders()
            }
            if (traceIdPair == null) {
                return request
            }
            val requestBuilder = request.newBuilder()
            // addHeader appends, so an existing header with the same name is kept alongside the
            // new one.
            requestBuilder.addHeader(traceIdPair.first, traceIdPair.second)
            return requestBuilder.build()
        } catch (throwable: Throwable) {
            val msg = "InstabugAPMOkhttpInterceptor Error occurred while injecting \"IBG-TRACE-ID\""
            CacheWriter.log(msg, throwable)
            return request
        }
    }

    companion object {
        const val TAG = "InstabugAPMOkhttpInterceptor"

        // Lazily creates the shared handler with double-checked locking
        fun taskHandler(): DynamicTaskHandler {
            // This is an unsynchronized fast path; the second read inside the lock stops two
            // threads from both creating a handler.
            val current = LastSyncStore.taskHandler
            if (current != null) {
                return current
            }
            synchronized(AppStateMonitor::class.java) {
                var handler = LastSyncStore.taskHandler
                if (handler == null) {
                    handler = DynamicTaskHandler(DependencyProvider(ApmDependencies.instance, 2))
                    LastSyncStore.taskHandler = handler
                }
                return handler
            }
        }

        /**
         * The body's content type and length go in first, and the request's own headers,
         * lowercased, then overwrite any matching key. A length of -1 means unknown and is left
         * out.
         */
        fun collectHeaders(request: Request, requestBody: RequestBody?): HashMap<String, String> {
            val ibRequestHeaders = HashMap<String, String>()
            requestBody?.let {
                it.contentType()?.let { mediaType -> 
                    ibRequestHeaders["content-type"] = mediaType.toString()
                }
                if (it.contentLength() != -1L) {
                    ibRequestHeaders["content-length"] = it.contentLength().toString()
                }
            }
            val reqHeaders = request.headers
            for (i in 0 until reqHeaders.size) {
                ibRequestHeaders[reqHeaders.name(i).lowercase(Locale.getDefault())] = reqHeaders.value(i)
            }
            return ibRequestHeaders
        }

        /**
         * Errors while reading the body are logged and swallowed, so recording can never fail the
         * call.
         */
        fun interceptThrows(ibNetworkLog: NetworkSpan?, newRequest: Request?) {
            try {
                val requestBody = newRequest?.body
                if (ibNetworkLog != null && requestBody != null) {
                    ibNetworkLog.requestBodySize = requestBody.contentLength()
                    ibNetworkLog.requestBody = requestBodyToString(requestBody)
                }
            } catch (e: Exception) {
                Logger2.logError(TAG, "Failed to handle Request body", e)
            }
        }

        /**
         * If logging itself throws, the stack trace is printed instead, so this method never
         * throws an Exception.
         */
        fun logInterceptError(throwable: Throwable) {
            try {
                val message = "Exception while trying to intercept an OkHttp request"
                CacheWriter.log(message, throwable)
                Logger2.logError(TAG, message, throwable)
            } catch (exc3: Exception) {
                exc3.printStackTrace()
            }
        }

        fun requestBodyToString(requestBody: RequestBody): String? {
            try {
                val mediaType = requestBody.contentType()
                // A missing content type becomes an empty string before the multipart check.
                val mediaTypeFound = mediaType?.toString() ?: ""
                if (SessionState.isMultipart(mediaTypeFound)) {
                    return "multipart body was omitted"
                }
                // Bodies that pass the size check are copied into a Buffer and decoded as UTF-8;
                // others get placeholder text, and an IOException yields null.
                return if (SessionState.isWithinSizeLimit(requestBody.contentLength())) {
                    val depositionBuffer = Buffer()
                    requestBody.writeTo(depositionBuffer)
                    depositionBuffer.readUtf8()
                } else {
                    "Body omitted due to its large size > 1MB"
                }
            } catch (e: IOException) {
                Logger2.logError(TAG, "Failed to read request body", e)
                return null
            }
        }

        /**
         * Returns the fixed text "GraphQLError" when a non-empty "errors" array exists; an
         * unparsable body or an absent or empty array yields null.
         */
        fun extractGraphqlError(responseBody: String?): String? {
            try {
                val jsonObject = JSONObject(responseBody)
                val errors: JSONArray? = jsonObject.optJSONArray("errors")
                if (errors != null && errors.length() != 0) {
                    return "GraphQLError"
                }
            } catch (jSONException: JSONException) {
            }
            return null
        }
    }
}
