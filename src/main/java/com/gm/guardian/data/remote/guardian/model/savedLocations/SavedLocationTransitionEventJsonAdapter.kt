/*
 * Converts a SavedLocationTransitionEvent to and from a JSON object with the keys type, latitude,
 * longitude and timestamp. The per-type adapters are fetched once from the Moshi instance at
 * construction and reused by both toJson and fromJson. The position of each name in options is the
 * index that fromJson branches on. Reading skips unknown keys and fails if any of the four keys is
 * missing or null.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SavedLocationTransitionEventJsonAdapter(moshi: Moshi) : JsonAdapter<SavedLocationTransitionEvent>() {

    /**
     * The order here sets the index selectName returns (type is 0, timestamp is 3), so reordering
     * these names without changing the when branches in fromJson would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "latitude",
        "longitude",
        "timestamp"
    )

    private val savedLocationEventTypeAdapter: JsonAdapter<SavedLocationEventType> =
        moshi.adapter(SavedLocationEventType::class.java, emptySet(), "type")

    /**
     * One adapter serves both latitude and longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    /**
     * A null event throws instead of being written as JSON null, and the keys are always written
     * in the same order as in options.
     */
    override fun toJson(writer: JsonWriter, value_: SavedLocationTransitionEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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

    override fun toString(): String {
        return buildString(50) { append("GeneratedJsonAdapter(SavedLocationTransitionEvent)") }
    }

    override fun fromJson(reader: JsonReader): SavedLocationTransitionEvent {
        reader.beginObject()
        // Each field starts as null so a key that never appears can be told apart after the loop.
        // If a key appears twice, the later value overwrites the earlier one.
        var latitude: Double? = null
        var longitude: Double? = null
        var type: SavedLocationEventType? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1                      -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with an explicit JSON null fails here with unexpectedNull,
                // which is separate from the missingProperty error for a key that is absent.
                0                       -> type =
                    savedLocationEventTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1                       -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                2                       -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                3                       -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                else                    -> {
                }
            }
        }
        reader.endObject()
        // Checks run in argument order. An object lacking both latitude and timestamp reports only
        // latitude.
        return SavedLocationTransitionEvent(
            type ?: throw Util.missingProperty("type", "type", reader),
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }
}
