/*
 * Keeps member realtime data in the cache and pushes each accepted update to registered listeners.
 * A new listener is first replayed every cached member entry.
 */
package adviser

import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData

class MemberDataDispatcher(private val realtimeDataCache: RealtimeDataCache) {
    val listeners = LinkedHashSet<RealtimeDataListener>()

    fun addListener(listener: RealtimeDataListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            for ((key, value) in realtimeDataCache.getAllMemberRealtimeData()) {
                listener.onMemberDataUpdated(key, value)
            }
        }
    }

    fun updateMemberData(guid: String, freshData: MemberRealtimeData) {
        if (freshData.locationData == null) return
        val entry = realtimeDataCache.getMemberRealtimeData(guid)
        // Equal timestamps count as fresh, so a repeated message is stored and sent again. Older
        // ones are dropped.
        if (entry == null || entry.ablyMessageTimestamp <= freshData.ablyMessageTimestamp) {
            realtimeDataCache.setMemberRealtimeData(guid, freshData)
            for (listener in listeners) {
                listener.onMemberDataUpdated(guid, freshData)
            }
        }
    }
}
