/*
 * Bundles the id, name, description, importance and type describing one notification channel, all
 * mutable.
 */
package com.gm.guardian.data.local

import app.notifications.NotificationType

data class NotificationChannelDetails(
    var channelId: String,
    var channelName: String,
    var channelDescription: String,
    var channelImportance: Int,
    var notificationType: NotificationType
)
