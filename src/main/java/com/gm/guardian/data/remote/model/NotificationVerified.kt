/*
 * Holds a notification verification flag that may be true, false or null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationVerified(val notificationVerified: Boolean?)
