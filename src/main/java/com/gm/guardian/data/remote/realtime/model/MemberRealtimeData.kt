/*
 * Holds one member's realtime snapshot, in which location, battery and visit arrival may be null.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberRealtimeData(
    val locationData: MemberLocationData?,
    val ablyMessageTimestamp: Long,
    val isPrivacyOn: Boolean,
    val batteryPercent: Int?,
    val visitArrivalData: UserVisitArrivalData?
)
