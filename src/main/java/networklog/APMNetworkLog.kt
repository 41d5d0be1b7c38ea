/*
 * Holds the data captured for one network call as public mutable fields, exposed again through the
 * NetworkLog getters and setters. Most setters store their argument as is. The exceptions are the
 * two body setters, which ignore null and replace bodies over 1MB with a fixed notice;
 * setTotalDuration, which only lets the value grow; and setResponseTimeValidated, which turns
 * out-of-range times into null. collectTraceHeaders turns a set external trace id into one header
 * pair.
 */
package networklog

import networkmodel.NetworkLog

/**
 * Represents the details of a network call, including timing, request/response information.
 */
open class APMNetworkLog : NetworkLog {

    // Timing and duration information
    @JvmField var startTime: Long? = null
    /**
     * Starts at 0, and setTotalDuration only raises it, so the value is the largest duration
     * reported so far.
     */
    @JvmField var totalDuration: Long = 0

    // Response details
    @JvmField var responseCode: Int = 0
    /**
     * Written by setResponseTimeValidated, which leaves it null or within 0..4294967295;
     * getResponseTimeValidated returns it unchanged.
     */
    @JvmField var responseTime: Long? = null

    // URL and method
    @JvmField var url: String? = null
    @JvmField var method: String? = null

    // Headers and content types
    @JvmField var requestHeaders: String? = null
    @JvmField var responseHeaders: String? = null
    @JvmField var requestContentType: String? = null
    @JvmField var responseContentType: String? = null

    // Body sizes and content
    @JvmField var requestBodySize: Long = 0
    @JvmField var responseBodySize: Long = 0

    /**
     * Holds either the last non-null body passed to setRequestBody or the omission notice.
     */
    @JvmField var requestBody: String? = null
    @JvmField var responseBody: String? = null

    // Retry count and error message
    @JvmField var retryCount: Int = 0
    @JvmField var errorMessage: String? = null
    @JvmField var requestHeadersText: String? = null
    @JvmField var responseBodyRaw: String? = null
    /**
     * No setter here writes this map, so getRequestHeadersMap returns whatever was assigned to the
     * field directly.
     */
    @JvmField var requestHeadersMap: Map<String, String>? = null
    @JvmField var responseHeadersText: String? = null
    @JvmField var responseHeadersRaw: String? = null
    @JvmField var requestBodyRaw: String? = null

    /**
     * Stays -1 until setId is called.
     */
    @JvmField var id: Long = -1

    @JvmField var sessionId: String? = null

    override fun getTotalDuration(): Long {
        return totalDuration
    }

    /**
     * False until markCompleted sets it; no method in this class sets it back to false.
     */
    @JvmField var isCompleted: Boolean = false
    @JvmField var sessionIdRaw: String? = null
    @JvmField var contentLength: Long? = null
    @JvmField var isTruncated: Boolean = false

    /**
     * A null argument leaves any earlier body in place rather than clearing it. The size cap
     * applies only here, and assigning the public requestBody field directly skips it.
     */
    final override fun setRequestBody(stringifiedRequest: String?) {
        if (stringifiedRequest != null) {
            // The limit is on encoded UTF-8 bytes, not characters: 600,000 characters that each
            // take two bytes come to 1,200,000 bytes, which is above 1048576, so the notice is
            // stored instead.
            requestBody = if (stringifiedRequest.toByteArray().size > 1048576) {
                "Body omitted due to its large size > 1MB"
            } else {
                stringifiedRequest
            }
        }
    }

    final override fun setRequestHeadersText(requestHeadersString: String?) {
        requestHeadersText = requestHeadersString
    }

    final override fun setMethod(method: String?) {
        this.method = method
    }

    final override fun setRequestContentType(requestContentType: String?) {
        this.requestContentType = requestContentType
    }

    final override fun setResponseContentType(contentType: String?) {
        this.responseContentType = contentType
    }

    final override fun setResponseCode(responseCode: Int) {
        this.responseCode = responseCode
    }

    /**
     * Keeps the maximum: with totalDuration at 120, a call with 80 changes nothing and a call with
     * 150 stores 150. Zero or negative durations never lower it.
     */
    override fun setTotalDuration(duration: Long) {
        if (duration > totalDuration) {
            totalDuration = duration
        }
    }

    final override fun setRequestBodySize(requestBodySize: Long) {
        this.requestBodySize = requestBodySize
    }

    final override fun setUrl(url: String?) {
        this.url = url
    }

    final override fun setId(id: Long) {
        this.id = id
    }

    final override fun markCompleted() {
        isCompleted = true
    }

    final override fun setRequestHeaders(requestHeaders: String?) {
        this.requestHeaders = requestHeaders
    }

    final override fun setResponseHeaders(responseHeaders: String?) {
        this.responseHeaders = responseHeaders
    }

    final override fun setRequestBodyRaw(requestBodyRaw: String?) {
        this.requestBodyRaw = requestBodyRaw
    }

    final override fun setResponseBodyRaw(stringifiedResponseHeaders: String?) {
        responseBodyRaw = stringifiedResponseHeaders
    }

    final override fun setContentLength(contentLength: Long?) {
        this.contentLength = contentLength
    }

    /**
     * Same rule as setRequestBody: null is ignored, and a body over 1048576 UTF-8 bytes is
     * replaced by the notice. Direct writes to responseBody skip the check.
     */
    final override fun setResponseBody(s1: String?) {
        if (s1 != null) {
            responseBody = if (s1.toByteArray().size > 1048576) {
                "Body omitted due to its large size > 1MB"
            } else {
                s1
            }
        }
    }

    final override fun setSessionId(sId: String?) {
        this.sessionId = sId
    }

    /**
     * Returns the flag set by setTruncated; the body size cap in this class does not set it.
     */
    final override fun isTruncated(): Boolean {
        return isTruncated
    }

    final override fun setTruncated(truncated: Boolean) {
        this.isTruncated = truncated
    }

    final override fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    final override fun getResponseTimeValidated(): Long? {
        return responseTime
    }

    final override fun getSessionIdRaw(): String? {
        return sessionIdRaw
    }

    final override fun setResponseBodySize(responseBodySize: Long) {
        this.responseBodySize = responseBodySize
    }

    /**
     * Null, negatives and anything above 4294967295 are stored as null: -5 gives null, 4294967296
     * gives null, and 1200 is kept as 1200.
     */
    final override fun setResponseTimeValidated(responseTime: Long?) {
        this.responseTime =
            if (responseTime == null || responseTime < 0 || responseTime > 4294967295L) null else responseTime
    }

    final override fun hasUrl(): Boolean {
        val currentUrl = url
        // The field is copied to a local so the null check and the trim see the same value, which
        // a mutable property would not guarantee. Trimming drops every character up to and
        // including space, so a string made only of spaces and control characters gives false.
        return currentUrl != null && currentUrl.trim { it <= ' ' }.isNotEmpty()
    }

    override fun setStartTime(startTime: Long?) {
        this.startTime = startTime
    }

    final override fun getRequestHeaders(): String? {
        return requestHeaders
    }

    final override fun getRequestBodyRaw(): String? {
        return requestBodyRaw
    }

    final override fun setResponseHeadersText(responseHeadersString: String?) {
        this.responseHeadersText = responseHeadersString
    }

    final override fun getResponseHeadersRaw(): String? {
        return responseHeadersRaw
    }

    final override fun getRequestHeadersText(): String? {
        return requestHeadersText
    }

    final override fun getResponseBody(): String? {
        return responseBody
    }

    final override fun getRequestHeadersMap(): Map<String, String>? {
        return requestHeadersMap
    }

    final override fun getResponseBodyRaw(): String? {
        return responseBodyRaw
    }

    final override fun getRetryCount(): Int {
        return retryCount
    }

    final override fun getContentLength(): Long? {
        return contentLength
    }

    final override fun getRequestBody(): String? {
        return requestBody
    }

    final override fun getRequestBodySize(): Long {
        return requestBodySize
    }

    final override fun getRequestContentType(): String? {
        return requestContentType
    }

    final override fun getResponseCode(): Int {
        return responseCode
    }

    final override fun isCompleted(): Boolean {
        return isCompleted
    }

    override fun getStartTime(): Long? {
        return startTime
    }

    final override fun getErrorMessage(): String? {
        return errorMessage
    }

    final override fun getUrl(): String? {
        return url
    }

    final override fun getId(): Long {
        return id
    }

    final override fun getResponseHeadersText(): String? {
        return responseHeadersText
    }

    final override fun getSessionId(): String? {
        return sessionId
    }

    final override fun getMethod(): String? {
        return method
    }

    final override fun getResponseHeaders(): String? {
        return responseHeaders
    }

    final override fun getResponseBodySize(): Long {
        return responseBodySize
    }

    final override fun getResponseContentType(): String? {
        return responseContentType
    }

    /**
     * Prints the stored bodies, so each can be up to 1MB, or else the omission notice. Fields such
     * as id, retryCount and the raw and text header variants are left out.
     */
    final override fun toString(): String {
        return "APMNetworkLog{" +
                "startTime=" + startTime +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", responseHeaders='" + responseHeaders + '\'' +
                ", requestContentType='" + requestContentType + '\'' +
                ", responseContentType='" + responseContentType + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", totalDuration=" + totalDuration +
                ", responseCode=" + responseCode +
                ", requestBodySize=" + requestBodySize +
                ", responseBodySize=" + responseBodySize +
                ", requestBody='" + requestBody + '\'' +
                ", responseBody='" + responseBody + '\'' +
                ", sessionId= " + sessionId +
                '}'
    }

    // The network the call went over, what the server said went wrong, GraphQL/gRPC names, the
    // latency spans and the external (W3C) trace it belongs to.
    @JvmField var radio: String? = null
    @JvmField var carrier: String? = null
    @JvmField var graphQlQueryName: String? = null
    @JvmField var grpcMethodName: String? = null
    @JvmField var serverSideErrorMessage: String? = null
    @JvmField var clientSideErrorCode: Int = 0
    @JvmField var networkLatencySpans: String? = null
    @JvmField var externalTraceStartTimeMillis: Long? = null
    @JvmField var attributes: Map<String?, String?>? = null
    /**
     * Private, so it is written only through setExternalTraceId and read by getExternalTraceId and
     * collectTraceHeaders.
     */
    private var externalTraceId: Long? = null

    override fun getRadio(): String? = radio
    override fun getCarrier(): String? = carrier
    override fun getGraphQlQueryName(): String? = graphQlQueryName
    override fun getGrpcMethodName(): String? = grpcMethodName
    override fun getServerSideErrorMessage(): String? = serverSideErrorMessage
    override fun getClientSideErrorCode(): Int = clientSideErrorCode
    override fun getNetworkLatencySpans(): String? = networkLatencySpans
    override fun getExternalTraceId(): Long? = externalTraceId
    override fun getExternalTraceStartTimeMillis(): Long? = externalTraceStartTimeMillis

    fun setExternalTraceId(id: Long?) {
        externalTraceId = id
    }

    /**
     * Returns null while no trace id is set; with id 42 it returns the pair ("IBG-TRACE-ID",
     * "42").
     */
    override fun collectTraceHeaders(): Pair<String, String>? = externalTraceId?.let { "IBG-TRACE-ID" to it.toString() }
}
