/*
 * Reads and writes PhoneNumber as a JSON object with one optional "phone" key. fromJson ignores
 * any other keys and treats a missing or null phone alike, so an empty object yields
 * PhoneNumber(null). toJson rejects a null PhoneNumber rather than writing JSON null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneNumber>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "phone")

    /**
     * The capacity of 33 equals the length of "GeneratedJsonAdapter(PhoneNumber)".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("PhoneNumber").append(')') }

    override fun fromJson(`reader`: JsonReader): PhoneNumber {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If phone appears more than once, the last value wins.
                0 -> phone = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value of an unknown key are skipped together, so the loop
                    // stays aligned on key boundaries.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneNumber(
                phone = phone
                )
    }

    override fun toJson(writer: JsonWriter, value_: PhoneNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
