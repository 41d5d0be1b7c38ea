/*
 * An ActionType applied to one notification id; the timestamp is optional.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNotificationAction(
    val notificationId: Long,
    val type: ActionType,
    val timestamp: Long?
)
