/*
 * Records a time in whole seconds, by default the current epoch milliseconds divided by 1000 with
 * truncation (5999 ms gives 5), and passes RetainableKey.LOGS_SUBMITTED_DATE to Retainable.
 */
package com.gm.guardian.data.remote.guardian.model

import android.text.format.DateUtils
import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogSuccess(
    val timeSeconds: Long = System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS) : Retainable(RetainableKey.LOGS_SUBMITTED_DATE)
