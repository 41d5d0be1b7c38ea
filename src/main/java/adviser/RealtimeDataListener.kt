package adviser

import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.RoadsideRealtimeData

/**
 * Both callbacks default to no-ops, so a listener overrides only the update kinds it needs.
 */
interface RealtimeDataListener {
    fun onMemberDataUpdated(updatedMemberGuid: String, updatedMemberData: MemberRealtimeData) {}

    fun onRoadsideDataUpdated(guid: String, updatedRoadsideData: RoadsideRealtimeData) {}
}
