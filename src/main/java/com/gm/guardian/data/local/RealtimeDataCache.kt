/*
 * Caches MemberRealtimeData per member as Moshi JSON strings in PreferencesHelper, each under a
 * fixed prefix plus the member guid. Reads strip the prefix back off to give guid-keyed results.
 * Entries that fail to parse come back as null from a single lookup and are dropped from the full
 * map.
 */
package com.gm.guardian.data.local

import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.squareup.moshi.Moshi

class RealtimeDataCache(
    private val prefs: PreferencesHelper,
    private val moshi: Moshi
) {
    fun clearAll() {
        prefs.clearKeys { key ->
            key.startsWith(KEY_REALTIME_DATA_CACHE_PREFIX)
        }
    }

    fun getAllMemberRealtimeData(): Map<String, MemberRealtimeData> {
        return prefs.readStrings(KEY_REALTIME_DATA_CACHE_PREFIX)
            .mapKeys { it.key.removePrefix(KEY_REALTIME_DATA_CACHE_PREFIX) }
            .mapValues { deserializeData(it.value) }
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

    fun getMemberRealtimeData(guid: String): MemberRealtimeData? =
        prefs.readString(guid.keyForMember(), null)?.let { deserializeData(it) }

    /**
     * A cached key is kept if it ends with any listed guid, so listing "12" also keeps the entry
     * for "ab12"; an empty list clears every cached entry.
     */
    fun retainOnly(guids: List<String>) {
        prefs.clearKeys { key ->
            key.startsWith(KEY_REALTIME_DATA_CACHE_PREFIX) && guids.none { key.endsWith(it) }
        }
    }

    fun setMemberRealtimeData(guid: String, data: MemberRealtimeData) {
        val serialized = moshi.adapter(MemberRealtimeData::class.java).toJson(data)
        prefs.writeString(guid.keyForMember(), serialized)
    }

    /**
     * Any parse exception becomes null, so one corrupt entry cannot make getAllMemberRealtimeData
     * throw.
     */
    private fun deserializeData(serializedData: String): MemberRealtimeData? = try {
        moshi.adapter(MemberRealtimeData::class.java).fromJson(serializedData)
    } catch (e: Exception) {
        null
    }

    private fun String.keyForMember(): String = KEY_REALTIME_DATA_CACHE_PREFIX + this

    companion object {
        private const val LOG_TAG = "RealtimeDataCache"

        private const val KEY_REALTIME_DATA_CACHE_PREFIX = "REALTIME_DATA_CACHE_"
    }
}
