package com.gm.guardian.data.cache

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Used as cache storage to persist [retainable data][Retainable].
 */
@JsonClass(generateAdapter = true)
class RetainableWrapper(val data: String?, val expiresOn: Date?, val version: Long)
