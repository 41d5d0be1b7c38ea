/*
 * Converts ProfileImage to and from a JSON object with one key, encodedData, reading and writing
 * its value through Moshi's String adapter. The key option table and that adapter are built once
 * in the constructor and shared by fromJson and toJson.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("encodedData")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "encodedData"
        )

    override fun toJson(
        writer: JsonWriter,
        value: ProfileImage?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encodedData")
        nullableStringAdapter.toJson(writer, value.encodedData)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ProfileImage)") }

    override fun fromJson(reader: JsonReader): ProfileImage {
        reader.beginObject()
        var encodedData: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, whose name and
            // value are skipped; a repeated encodedData keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> encodedData = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProfileImage(
            encodedData = encodedData
        )
    }
}
