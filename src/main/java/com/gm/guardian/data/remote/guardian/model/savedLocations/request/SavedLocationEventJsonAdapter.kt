/*
 * Converts SavedLocationEvent to and from a JSON object with Moshi, using one delegate adapter per
 * field type. fromJson reads each key into a nullable local, then checks after the object closes
 * that all five fields are present before it builds the event. toJson writes all five fields in a
 * fixed order. A JSON null for any field and a missing field both fail, but with different errors.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SavedLocationEventJsonAdapter(moshi: Moshi) : JsonAdapter<SavedLocationEvent>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the when
     * branches in fromJson: memberUserGuid is 0 and timestamp is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("memberUserGuid", "type",
            "latitude", "longitude", "timestamp")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "memberUserGuid")

    private val savedLocationEventTypeAdapter: JsonAdapter<SavedLocationEventType> =
            moshi.adapter(SavedLocationEventType::class.java, emptySet(), "type")

    /**
     * The same adapter is used for both latitude and longitude; the name passed here only labels
     * it.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(SavedLocationEvent)"

    /**
     * If a key appears twice, the later value overwrites the earlier one because each branch just
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): SavedLocationEvent {
        var memberUserGuid: String? = null
        var type: SavedLocationEventType? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var timestamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    memberUserGuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull, rather than
                    // surviving to the missing-property checks after the loop.
                    if (memberUserGuid == null) {
                        throw unexpectedNull("memberUserGuid",
                                "memberUserGuid", reader)
                    }
                }
                1 -> {
                    type = savedLocationEventTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw unexpectedNull("latitude", "latitude", reader)
                    }
                }
                3 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw unexpectedNull("longitude", "longitude", reader)
                    }
                }
                4 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                -1 -> {
                    // Unknown keys give -1; both the name and its value must be skipped so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so they catch keys that never appeared, reported
        // through missingProperty.
        if (memberUserGuid == null) {
            throw missingProperty("memberUserGuid", "memberUserGuid", reader)
        }
        if (type == null) {
            throw missingProperty("type", "type", reader)
        }
        if (latitude == null) {
            throw missingProperty("latitude", "latitude", reader)
        }
        if (longitude == null) {
            throw missingProperty("longitude", "longitude", reader)
        }
        if (timestamp == null) {
            throw missingProperty("timestamp", "timestamp", reader)
        }
        return SavedLocationEvent(memberUserGuid, type, latitude, longitude,
                timestamp)
    }

    override fun toJson(writer: JsonWriter, value_: SavedLocationEvent?) {
        // A null top-level value is rejected here; writing a nullable event needs the nullSafe
        // wrapper instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberUserGuid")
        stringAdapter.toJson(writer, value_.memberUserGuid)
        writer.name("type")
        savedLocationEventTypeAdapter.toJson(writer, value_.type)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
