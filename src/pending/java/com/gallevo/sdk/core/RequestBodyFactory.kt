package com.gallevo.sdk.core

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request bodies from byte ranges. */
object RequestBodyFactory {
    @JvmStatic
    fun create(bytes: ByteArray, mediaType: MediaType?, offset: Int, byteCount: Int): RequestBody =
        bytes.toRequestBody(mediaType, offset, byteCount)
}

/** Parses content types (see MediaTypes). */
typealias MediaTypeParser = MediaTypes
