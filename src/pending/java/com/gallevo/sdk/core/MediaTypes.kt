package com.gallevo.sdk.core

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Content types of the SDK's requests. */
object MediaTypes {
    @JvmStatic
    fun parse(value: String): MediaType = value.toMediaType()
}
