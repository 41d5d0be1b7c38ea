package com.gallevo.sdk.core

import com.gallevo.sdk.data.GPS
import okhttp3.MediaType
import okhttp3.RequestBody

/** TrackingUtils.kt's request-body and GPS helpers in the TrackingUtils.x form callers use. */
object TrackingUtils {
    @JvmStatic
    fun createRequestBody(content: String, mediaType: MediaType?): RequestBody =
        com.gallevo.sdk.core.createRequestBody(content, mediaType)

    @JvmStatic
    fun toJson(points: ArrayList<GPS>): String = points.toJson()
}
