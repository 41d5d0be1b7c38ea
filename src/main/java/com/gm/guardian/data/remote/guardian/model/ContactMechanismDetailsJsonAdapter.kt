/*
 * Reads and writes ContactMechanismDetails as a JSON object with the keys "id" and "receiveNotfn",
 * handing each value to a nullable String or Boolean adapter from the supplied Moshi. Parsing
 * collects both values in locals, whatever order the keys arrive in, and then calls the
 * constructor once; writing emits both keys in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactMechanismDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactMechanismDetails>() {

    /**
     * Position in this list is the index selectName returns, so 0 means "id" and 1 means
     * "receiveNotfn", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "receiveNotfn")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =

        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "receiveNotfn")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(ContactMechanismDetails)")
    }

    override fun fromJson(reader: JsonReader): ContactMechanismDetails {
        reader.beginObject()

        var id: String? = null
        var receiveNotfn: Boolean? = null

        // A key missing from the JSON leaves its value null, a repeated key overwrites the earlier
        // value, and unknown keys are skipped together with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> receiveNotfn = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ContactMechanismDetails(id, receiveNotfn)
    }

    override fun toJson(writer: JsonWriter, value_: ContactMechanismDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("receiveNotfn")
        nullableBooleanAdapter.toJson(writer, value_.receiveNotfn)
        writer.endObject()
    }
}
