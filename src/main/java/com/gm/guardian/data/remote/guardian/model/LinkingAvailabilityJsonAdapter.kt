/*
 * Converts LinkingAvailability to and from a JSON object with a single "available" boolean.
 * fromJson matches each name against a prebuilt options table and hands the value to a boolean
 * adapter taken from the Moshi instance. It builds the data class only after endObject, and toJson
 * writes the same single field back.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LinkingAvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkingAvailability>() {
    /**
     * Index 0 from selectName means "available"; any other name gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "available"
    )

    override fun toString(): String = "GeneratedJsonAdapter(LinkingAvailability)"

    override fun fromJson(reader: JsonReader): LinkingAvailability {
        var available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> available = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "available", "available", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null throws while reading, and an absent key leaves the local null and throws
        // missingProperty here, so {} fails instead of defaulting to false.
        return LinkingAvailability(
            available = available ?: throw missingProperty("available", "available", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkingAvailability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.endObject()
    }
}
