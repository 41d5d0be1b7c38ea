/*
 * Converts RoadsideContact to and from a JSON object with the keys location, name and phone.
 * Unlike the account adapters, it requires no field. fromJson starts each local variable at null
 * and never throws for a missing or null value, so {} decodes to a contact whose three fields are
 * all null.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class RoadsideContactJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideContact>() {
    private val options: Options = Options.of("location", "name", "phone")

    private val nullableRoadsideContactLocationAdapter: JsonAdapter<RoadsideContactLocation?> = moshi.adapter(RoadsideContactLocation::class.java, emptySet(), "location")

    /**
     * This adapter is reused for both name and phone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): RoadsideContact {
        var location: RoadsideContactLocation? = null
        var name: String? = null
        var phone: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> location = nullableRoadsideContactLocationAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> phone = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are passed by position, so they must follow the constructor order:
        // location, name, phone.
        return RoadsideContact(location, name, phone)
    }

    override fun toJson(writer: JsonWriter, value_: RoadsideContact?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All three names are written even when their values are null, and the writer's null
        // settings decide what is emitted.
        writer.beginObject()
        writer.name("location")
        nullableRoadsideContactLocationAdapter.toJson(writer, value_.location)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) { append("GeneratedJsonAdapter(RoadsideContact)") }
    }
}
