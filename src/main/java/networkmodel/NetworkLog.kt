package networkmodel

/**
 * One logged network call of the APM agent: request and response details, timing and the session
 * it belongs to. APMNetworkLog is the implementation.
 */
interface NetworkLog {
    /** The trace header to send with the call (name to value), or null when it belongs to no external trace. */
    fun collectTraceHeaders(): Pair<String, String>?
    fun getTotalDuration(): Long
    fun setRequestBody(stringifiedRequest: String?)
    fun setRequestHeadersText(requestHeadersString: String?)
    fun setMethod(method: String?)
    fun setRequestContentType(requestContentType: String?)
    fun setResponseContentType(contentType: String?)
    fun setResponseCode(responseCode: Int)
    fun setTotalDuration(duration: Long)
    fun setRequestBodySize(requestBodySize: Long)
    fun setUrl(url: String?)
    fun setId(id: Long)
    fun markCompleted()
    fun setRequestHeaders(requestHeaders: String?)
    fun setResponseHeaders(responseHeaders: String?)
    fun setRequestBodyRaw(requestBodyRaw: String?)
    fun setResponseBodyRaw(stringifiedResponseHeaders: String?)
    fun setContentLength(contentLength: Long?)
    fun setResponseBody(s1: String?)
    fun setSessionId(sId: String?)
    fun isTruncated(): Boolean
    fun setTruncated(truncated: Boolean)
    fun setErrorMessage(errorMessage: String?)
    fun getResponseTimeValidated(): Long?
    fun getSessionIdRaw(): String?
    fun setResponseBodySize(responseBodySize: Long)
    fun setResponseTimeValidated(responseTime: Long?)
    fun hasUrl(): Boolean
    fun setStartTime(startTime: Long?)
    fun getRequestHeaders(): String?
    fun getRequestBodyRaw(): String?
    fun setResponseHeadersText(responseHeadersString: String?)
    fun getResponseHeadersRaw(): String?
    fun getRequestHeadersText(): String?
    fun getResponseBody(): String?
    fun getRequestHeadersMap(): Map<String, String>?
    fun getResponseBodyRaw(): String?
    fun getRetryCount(): Int
    fun getContentLength(): Long?
    fun getRequestBody(): String?
    fun getRequestBodySize(): Long
    fun getRequestContentType(): String?
    fun getResponseCode(): Int
    fun isCompleted(): Boolean
    fun getStartTime(): Long?
    fun getErrorMessage(): String?
    fun getUrl(): String?
    fun getId(): Long
    fun getResponseHeadersText(): String?
    fun getSessionId(): String?
    fun getMethod(): String?
    fun getResponseHeaders(): String?
    fun getResponseBodySize(): Long
    fun getResponseContentType(): String?
    fun getRadio(): String?
    fun getCarrier(): String?
    fun getGraphQlQueryName(): String?
    fun getGrpcMethodName(): String?
    fun getServerSideErrorMessage(): String?
    fun getClientSideErrorCode(): Int
    fun getNetworkLatencySpans(): String?
    fun getExternalTraceId(): Long?
    fun getExternalTraceStartTimeMillis(): Long?
}
