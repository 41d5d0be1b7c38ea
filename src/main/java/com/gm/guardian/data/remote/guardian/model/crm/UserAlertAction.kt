/*
 * An ActionType applied to one alert id, with an optional timestamp.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAlertAction(
    val alertId: Long,
    val type: ActionType,
    val timestamp: Long?
)
