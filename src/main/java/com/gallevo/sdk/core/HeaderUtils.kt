package com.gallevo.sdk.core

import okhttp3.Headers

/** Builds the extra HTTP headers the SDK's requests carry. */
object HeaderUtils {
    /** Headers from alternating names and values. */
    @JvmStatic
    fun headersOf(vararg namesAndValues: String): Headers = Headers.headersOf(*namesAndValues)

    /** A single header. */
    @JvmStatic
    fun header(name: String, value: String): Headers = Headers.headersOf(name, value)
}
