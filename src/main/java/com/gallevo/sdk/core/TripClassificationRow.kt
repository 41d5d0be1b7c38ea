/*
 * Holds one trip classification record: driver id, start and end timestamps, a request id and trip
 * type, per-component classifier verdicts, and blob ids. fromJson rebuilds a row from a
 * JSONObject, letting each field fall back on its own to the defaults that create uses when its
 * key is missing or malformed, and parseComponentDataMap does the same for each verdict's fields.
 * toComponentDataJson turns only the verdict map back into JSON. Equality and hashing cover only
 * the scalar fields, so rows that differ only in verdicts or blob ids compare equal.
 */
package com.gallevo.sdk.core

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class TripClassificationRow(
    @JvmField val driverId: String,
    @JvmField val timestamp: Long,
    @JvmField val timestampEnd: Long,
    @JvmField var ptcRequestId: String,
    @JvmField var ptcTripType: Int,
    @JvmField val componentDataMap: HashMap<String, ClassifierVerdict>,
    @JvmField val blobIds: ArrayList<String>
) {
    /**
     * Null map values are skipped, and a JSONException for one entry is logged and drops only that
     * key while the loop continues.
     */
    fun toComponentDataJson(): JSONObject {
        val jsonDataMap = JSONObject()

        for (key in componentDataMap.keys) {
            try {
                componentDataMap[key]?.let { classifierVerdict ->
                    jsonDataMap.put(key, classifierVerdict.toJson())
                }
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "createComponentDataJson",
                    Log.getStackTraceString(e)
                )
            }

        }
        return jsonDataMap
    }

    /**
     * componentDataMap and blobIds are left out here and in hashCode, which uses the same five
     * fields, so equal rows always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripClassificationRow) return false

        if (timestamp != other.timestamp) return false
        if (timestampEnd != other.timestampEnd) return false
        if (driverId != other.driverId) return false
        if (ptcRequestId != other.ptcRequestId) return false
        if (ptcTripType != other.ptcTripType) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(
            driverId, timestamp, timestampEnd, ptcRequestId, ptcTripType
        )
    }

    companion object {
        /**
         * Uses the same placeholders fromJson falls back to, so a created row equals one parsed
         * from JSON that holds only the same driverId and timestamp.
         */
        fun create(timestamp: Long, driverId: String): TripClassificationRow {
            return TripClassificationRow(
                driverId = driverId,
                timestamp = timestamp,
                timestampEnd = -1,
                ptcRequestId = "",
                ptcTripType = -2,
                componentDataMap = hashMapOf(),
                blobIds = arrayListOf()
            )
        }

        fun parseComponentDataMap(json: JSONObject): HashMap<String, ClassifierVerdict> {
            val map: HashMap<String, ClassifierVerdict> = HashMap<String, ClassifierVerdict>()
            // Each field is read separately and becomes null on its own failure;
            // {"verdict":1,"probability":"x"} yields a verdict of 1 with null probability and null
            // opaqueData.
            for (key in json.keys()) {
                val jsonDataPoint = json.optJSONObject(key)
                var verdict: Int? = null
                var probability: Double? = null
                var opaqueData: String? = null
                try {
                    verdict = jsonDataPoint.getInt("verdict")
                } catch (ignored: JSONException) {}
                try {
                    probability = jsonDataPoint.getDouble("probability")
                } catch (ignored: JSONException) {}
                try {
                    opaqueData = jsonDataPoint.getString("opaqueData")
                } catch (ignored: JSONException) {}

                map[key] = ClassifierVerdict(verdict, probability, opaqueData)
            }
            return map
        }

        @JvmStatic
        fun fromJson(json: JSONObject): TripClassificationRow {
            val driverId: String = try {
                json.getString("driverId")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
                ""
            }

            val timestamp: Long = try {
                json.getLong("timestamp")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
                -1
            }

            val timestampEnd: Long = try {
                json.getLong("timestampEnd")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
                -1
            }

            val ptcRequestId: String = try {
                json.getString("ptcRequestId")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
                ""
            }

            val ptcTripType: Int = try {
                json.getInt("ptcTripType")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
                -2
            }

            var componentDataMap: HashMap<String, ClassifierVerdict> = HashMap()
            try {
                componentDataMap = parseComponentDataMap(json.getJSONObject("componentDataMap"))
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )
            }

            var blobIds: ArrayList<String> = ArrayList()
            try {
                // If blobIds is missing or not an array, this throws before the loop and the row
                // keeps an empty list.
                val blobIdJsonArray = json.getJSONArray("blobIds")
                blobIds = ArrayList<String>()
                for (i in 0 until blobIdJsonArray.length()) {
                    // optString turns non-string elements into strings instead of throwing, so one
                    // odd element doesn't drop the whole list.
                    blobIds.add(blobIdJsonArray.optString(i))
                }
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                    "MdfTripClassificationDataStoreRow",
                    "fromJson",
                    Log.getStackTraceString(e)
                )

            }

            return TripClassificationRow(
                driverId = driverId,
                timestamp = timestamp,
                timestampEnd = timestampEnd,
                ptcRequestId = ptcRequestId,
                ptcTripType = ptcTripType,
                componentDataMap = componentDataMap,
                blobIds = blobIds
            )
        }
    }
}
