/*
 * Converts PasswordResetResetReq to and from a two-key JSON object, medium and username, through
 * one shared Moshi String adapter. Writing emits both keys in that order. Reading takes them in
 * any order, skips other keys, and requires both to be present and non-null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PasswordResetResetReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordResetResetReq>() {
    /**
     * Position 0 is medium and position 1 is username in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medium", "username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "medium")

    override fun toJson(writer: JsonWriter, value_: PasswordResetResetReq?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("medium")
        stringAdapter.toJson(writer, value_.medium)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(PasswordResetResetReq)") }

    override fun fromJson(reader: JsonReader): PasswordResetResetReq {
        var medium0: String? = null
        var username0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key and its value are both consumed, so a nested object under an
                    // unlisted key is skipped entirely.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    medium0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("medium", "medium", reader)
                }
                1 -> {
                    // If username appears twice, the later value replaces the earlier one.
                    username0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("username", "username", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject. For example, {"medium":"x"} throws
        // for username.
        return PasswordResetResetReq(
                medium = medium0 ?: throw Util.missingProperty("medium", "medium", reader),
                username = username0 ?: throw Util.missingProperty("username", "username", reader))
    }
}
