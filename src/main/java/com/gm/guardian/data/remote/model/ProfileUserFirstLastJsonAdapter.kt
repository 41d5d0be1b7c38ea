/*
 * Parses and writes ProfileUserFirstLast as a JSON object with firstName and lastName, both of
 * which must be present and non-null. One String adapter serves both fields. fromJson collects
 * values in nullable locals while looping over keys and checks them again after the object ends,
 * so an explicit null and a missing key fail with different errors.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileUserFirstLastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileUserFirstLast>() {
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firstName"
        )

    override fun toJson(
        writer: JsonWriter,
        value: ProfileUserFirstLast?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ProfileUserFirstLast)") }

    override fun fromJson(reader: JsonReader): ProfileUserFirstLast {
        reader.beginObject()
        var firstName: String? = null
        var lastName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for firstName fails at once through Util.unexpectedNull, before the
                // rest of the object is read; lastName below works the same way.
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "firstName", reader)
                    }
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject: {"firstName":"A"} is read in full, passes the
        // firstName check and then fails here on lastName.
        if (firstName == null) {
            throw Util.missingProperty("firstName", "firstName", reader)
        }
        if (lastName == null) {
            throw Util.missingProperty("lastName", "lastName", reader)
        }
        return ProfileUserFirstLast(
            firstName = firstName,
            lastName = lastName
        )
    }
}
