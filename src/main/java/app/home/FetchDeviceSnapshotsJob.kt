/*
 * Fetches the group's device snapshots using the view model's group id and passes each one to the
 * realtime data processor as fresh member data, keyed by the snapshot's publisher id. Each
 * snapshot's location, GPS accuracy, timestamp, privacy flag, battery level and optional visit are
 * mapped into the processor's member data model. On an error response no member is updated and
 * only an error is logged.
 */
package app.home

import android.util.Log
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.realtime.model.MemberLocationData
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto.VisitEvent
import com.google.android.gms.maps.model.LatLng

class FetchDeviceSnapshotsJob(private val viewModel: HomeViewModel) {

    suspend fun run() {
        // The when covers only the Success and Error response types, and it runs as a statement,
        // so nothing is returned to the caller.
        when (val response = viewModel.customerRepository.fetchByLongId(viewModel.groupId)) {
            is GuardianBodyResponse.Success -> {
                // Null entries are dropped first, and then each remaining snapshot makes one
                // update call, in list order.
                response.data.filterNotNull().forEach { snapshot ->
                    viewModel.realtimeDataProcessor.updateMemberData(
                        guid = snapshot.publisherID,
                        freshData = MemberRealtimeData(
                            locationData = MemberLocationData(
                                latLng = LatLng(
                                    snapshot.location.latitude,
                                    snapshot.location.longitude
                                ),
                                locationAccuracyM = snapshot.location.gpsAccuracy
                            ),
                            ablyMessageTimestamp = snapshot.timestamp,
                            isPrivacyOn = snapshot.isPrivacyOn,
                            batteryPercent = snapshot.phoneBatteryLevel,
                            visitArrivalData = snapshot.location.visit?.timestamp?.let {
                                // Visit data is built only when the snapshot has a visit that
                                // carries a timestamp; otherwise visitArrivalData is null. The
                                // timestamp becomes the arrival time through toLong.
                                UserVisitArrivalData(
                                    visitState = when (snapshot.location.visit?.visitEvent) {
                                        // Only a started or ended visit maps to a live or ended
                                        // one; an unknown or missing event becomes NONE.
                                        VisitEvent.VISIT_START -> VisitState.IN_PROGRESS
                                        VisitEvent.VISIT_END -> VisitState.ENDED
                                        VisitEvent.UNKNOWN_VISIT_EVENT, VisitEvent.UNRECOGNIZED -> VisitState.NONE
                                        null -> VisitState.NONE
                                    },
                                    visitArrivalTimestamp = it.toLong()
                                )
                            }
                        )
                    )
                }
            }

            is GuardianBodyResponse.Error -> {
                // The log tag names the view model, not this job, and the message leaves out the
                // error's details.
                Log.e("HomeViewModel", "Failed to retrieve group device snapshots")
            }
        }
    }
}
