/*
 * Holds two delivery flags, each false unless the JSON sets it.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeprecationNotification(val notificationSent: Boolean = false, val inAppSent: Boolean = false)
