/*
 * Reads and writes ProfileImageResponse as a JSON object holding the single key imageUrl, whose
 * value may be a string or JSON null. The key options and the String adapter are created once per
 * adapter instance and reused by every fromJson and toJson call.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileImageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileImageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl"
        )

    override fun toJson(
        writer: JsonWriter,
        value: ProfileImageResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    /**
     * Capacity 42 equals the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ProfileImageResponse)") }

    override fun fromJson(reader: JsonReader): ProfileImageResponse {
        reader.beginObject()
        var imageUrl: String? = null
        while (reader.hasNext()) {
            // Keys other than imageUrl map to -1 and are skipped with their values; if imageUrl
            // never appears, the result's imageUrl stays null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> imageUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProfileImageResponse(
            imageUrl = imageUrl
        )
    }
}
