/*
 * Converts EmergencyToken to and from a JSON object with a single "access_token" string field.
 * fromJson walks the object's names, matches them against a precomputed options table, and builds
 * the token only after the object closes. toJson writes the field back under the same name, so the
 * two methods round-trip.
 */
package com.gm.guardian.data.remote.guardian.model.emergencyToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EmergencyTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmergencyToken>() {
    /**
     * Index 0 here is the case matched in the when inside fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("EmergencyToken")
        append(')')
    }

    override fun fromJson(reader: JsonReader): EmergencyToken {
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for access_token throws at once instead of being stored.
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
            }
        }
        reader.endObject()
        // If the name never appeared, the object is rejected as missing the property; a duplicated
        // name keeps its last value, because each match overwrites accessToken.
        return EmergencyToken(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmergencyToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.endObject()
    }
}
