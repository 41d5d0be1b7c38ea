/*
 * Wraps a list of message strings as a JSON model retained under RetainableKey.ABLY_MESSAGES.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AblyMessages(val ablyMessages: List<String>): Retainable(RetainableKey.ABLY_MESSAGES)
