package app.home

import android.util.Log
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.realtime.model.MemberLocationData
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto.VisitEvent
import com.google.android.gms.maps.model.LatLng

/**
 * Loads the latest device snapshot for each member of the view model's group and passes each one
 * to the realtime data processor.
 */
class FetchDeviceSnapshotsJob(private val viewModel: HomeViewModel) {

    suspend fun run() {
        when (val response = viewModel.customerRepository.fetchByLongId(viewModel.groupId)) {
            is GuardianBodyResponse.Success -> {
                // Each snapshot gives one update, keyed by its publisher ID. An empty list changes
                // nothing.
                response.data.forEach { snapshot ->
                    viewModel.realtimeDataProcessor.updateMemberData(
                        memberId = snapshot.publisherID,
                        realtimeData = MemberRealtimeData(
                            location = MemberLocationData(
                                position = LatLng(
                                    snapshot.location.latitude,
                                    snapshot.location.longitude
                                ),
                                gpsAccuracy = snapshot.location.gpsAccuracy
                            ),
                            timestamp = snapshot.timestamp,
                            isPrivacyOn = snapshot.isPrivacyOn,
                            batteryLevel = snapshot.phoneBatteryLevel,
                            userVisitArrivalData = snapshot.location.visit?.timestamp?.let {
                                // Arrival data is built only when the visit has a timestamp. A
                                // missing visit or timestamp leaves it null.
                                UserVisitArrivalData(
                                    visitState = when (snapshot.location.visit?.visitEvent) {
                                        // Only ARRIVAL and DEPARTURE map to a live or ended visit.
                                        // EXISTS, UNKNOWN and a missing event all become NONE.
                                        VisitEvent.ARRIVAL -> VisitState.IN_PROGRESS
                                        VisitEvent.DEPARTURE -> VisitState.ENDED
                                        VisitEvent.EXISTS -> VisitState.NONE
                                        VisitEvent.UNKNOWN -> VisitState.NONE
                                        null -> VisitState.NONE
                                    },
                                    arrivalTime = it.toLong()
                                )
                            }
                        )
                    )
                }
            }

            is GuardianBodyResponse.Error -> {
                // No member data is updated on failure. The error is only logged.
                Log.e("HomeViewModel", "Failed to retrieve group device snapshots")
            }
        }
    }
}
