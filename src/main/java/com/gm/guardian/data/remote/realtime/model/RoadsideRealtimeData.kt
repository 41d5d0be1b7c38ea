/*
 * Holds one roadside update for a session and member; technician, company, position and ETA may be
 * absent, and scaleFactor defaults to 1.
 */
package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.model.MessageDataProto
import com.google.android.gms.maps.model.LatLng

data class RoadsideRealtimeData(
    val ablyMessageTimestamp: Long,
    val sessionId: Long,
    val memberGuid: String,
    val technicianName: String?,
    val companyName: String?,
    val latLng: LatLng?,
    val eta: Long?,
    val roadsideStatus: MessageDataProto.RoadsideStatus,
    val scaleFactor: Float = 1f
)
