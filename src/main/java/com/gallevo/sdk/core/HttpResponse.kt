package com.gallevo.sdk.core

/**
 * A response of the SDK's HTTP calls: the status code (-1 when the call failed, 99 when uploads
 * are disabled), the body of a success and the body of an error.
 */
class HttpResponse(
    @JvmField var statusCode: Int,
    @JvmField var body: ByteArray?,
    @JvmField var errorBody: ByteArray?
)
