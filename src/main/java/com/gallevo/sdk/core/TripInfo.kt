/*
 * Holds a trip's start time, vehicle type, the place and time where trip end was detected, a flag
 * and an optional vehicle id. It converts these to and from a flat JSON object with one key per
 * field. toJsonString writes the same keys that fromJsonString reads, and leaves out vehicleId
 * when it is null.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logMessage

import org.json.JSONException
import org.json.JSONObject

data class TripInfo(
    val tripStartTimestamp: Long,
    val tripType: VehicleType,
    val tripEndLocationTimestamp: Long, // Timestamp of the location point where trip end was detected
    val tripEndLocationLatitude: Double,
    val tripEndLocationLongitude: Double,
    val isAlvaRex: Boolean,
    val vehicleId: String?) {



  companion object {

    fun fromJsonString(jsonString: String): TripInfo? {
      var tripInfo: TripInfo? = null
      try {
        val jsonObject = JSONObject(jsonString)
        // A missing or mistyped required key throws JSONException, which is caught so the method
        // returns null. If findByValue returns null, the !! throws a NullPointerException that
        // this catch does not handle.
        tripInfo = TripInfo(jsonObject.getLong("tripStartTimestamp"),
                            VehicleType.findByValue(jsonObject.getInt("tripType"))!!,
                            jsonObject.getLong("tripEndLocationTimestamp"),
                            jsonObject.getDouble("tripEndLocationLatitude"),
                            jsonObject.getDouble("tripEndLocationLongitude"),
                            jsonObject.getBoolean("isAlvaRex"),
                            if (jsonObject.has("vehicleId")) jsonObject.getString("vehicleId") else null)
      } catch (ex: JSONException) {
        logMessage("TripInfo\$Companion", "fromJsonString", android.util.Log.DEBUG, ex,
                   "Exception when converting JSON string to TripInfo")
      }

      return tripInfo
    }
    fun toJsonString(tripInfo: TripInfo ): String {
      val jsonObject = JSONObject()
      try {
        jsonObject.put("tripStartTimestamp", tripInfo.tripStartTimestamp)
        jsonObject.put("tripType", tripInfo.tripType.value)
        jsonObject.put("tripEndLocationTimestamp", tripInfo.tripEndLocationTimestamp)
        jsonObject.put("tripEndLocationLatitude", tripInfo.tripEndLocationLatitude)
        jsonObject.put("tripEndLocationLongitude", tripInfo.tripEndLocationLongitude)
        jsonObject.put("isAlvaRex", tripInfo.isAlvaRex)
        val vehicleId = tripInfo.vehicleId
        if (vehicleId != null) {
          jsonObject.put("vehicleId", vehicleId)
        }
      } catch (ex: JSONException) {
        logMessage("TripInfo\$Companion", "toJsonString", android.util.Log.DEBUG, ex,
                   "Exception when converting TripInfo to JSON string")
      }

      // If a put throws, the keys added before it are still serialized, so the string can lack
      // later fields.
      return jsonObject.toString()
    }
  }
}
