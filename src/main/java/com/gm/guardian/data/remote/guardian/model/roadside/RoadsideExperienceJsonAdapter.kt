/*
 * Converts RoadsideExperience to and from JSON with Moshi. fromJson reads type and value, rejects
 * a JSON null for either one, and records in an Int mask which fields appeared. If both appeared
 * it calls the plain constructor. Otherwise the synthetic defaults constructor, found by
 * reflection and cached in constructorRef, fills the missing fields with empty strings. toJson
 * writes both fields.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoadsideExperienceJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideExperience>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    /**
     * A single non-null String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RoadsideExperience>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RoadsideExperience)"

    override fun fromJson(reader: JsonReader): RoadsideExperience {
        var type: String? = null
        var value: String? = null

        reader.beginObject()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // Both properties are non-null Strings, so a JSON null fails here.
                    // Util.unexpectedNull builds the exception, naming the property and its JSON
                    // key.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both fields were present and the casts cannot
        // fail. JSON containing only type leaves bit 1 set, giving -3 and the reflective path.
        if (mask == -4) {
            return RoadsideExperience(
                    type as String,
                    value as String
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor
            val localConstructor: Constructor<RoadsideExperience> = this.constructorRef ?:
            RoadsideExperience::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Absent fields arrive here as null, but their set mask bits make the synthetic
            // constructor use the empty-string defaults instead.
            return localConstructor.newInstance(
                    type,
                    value,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RoadsideExperience?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("value")
        stringAdapter.toJson(writer, value.value)

        writer.endObject()
    }
}
