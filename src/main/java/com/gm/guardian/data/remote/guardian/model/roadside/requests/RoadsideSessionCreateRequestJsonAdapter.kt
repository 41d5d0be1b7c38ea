/*
 * Reads and writes RoadsideSessionCreateRequest JSON objects with Moshi. groupId goes through a
 * primitive long adapter and location through the RoadsideVehicleLocation adapter from the same
 * Moshi instance. fromJson collects both values and then calls the constructor, and toJson writes
 * both keys.
 */
package com.gm.guardian.data.remote.guardian.model.roadside.requests

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoadsideSessionCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideSessionCreateRequest>() {

    /**
     * selectName returns 0 for groupId and 1 for location, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "location")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "groupId")
    private val roadsideVehicleLocationAdapter: JsonAdapter<RoadsideVehicleLocation> = moshi.adapter(RoadsideVehicleLocation::class.java, emptySet(), "location")

    /**
     * The capacity of 50 equals the length of the appended text.
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(RoadsideSessionCreateRequest)") }

    override fun fromJson(reader: JsonReader): RoadsideSessionCreateRequest {
        reader.beginObject()
        var groupId: Long? = null
        var location: RoadsideVehicleLocation? = null
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped with their values, so extra fields do not make parsing
            // fail.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here, and a missing key fails after endObject. If a key
                // repeats, the last value wins.
                0 -> groupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                1 -> location = roadsideVehicleLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
            }
        }
        reader.endObject()
        return RoadsideSessionCreateRequest(groupId
                ?: throw Util.missingProperty("groupId", "groupId", reader), location
                ?: throw Util.missingProperty("location", "location", reader))
    }

    /**
     * A null request throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() handles null.
     */
    override fun toJson(writer: JsonWriter, value_: RoadsideSessionCreateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("groupId")
            longAdapter.toJson(writer, value_.groupId)
            writer.name("location")
            roadsideVehicleLocationAdapter.toJson(writer, value_.location)
            writer.endObject()
        }
    }
}
