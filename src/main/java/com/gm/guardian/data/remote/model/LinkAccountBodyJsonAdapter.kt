/*
 * Converts LinkAccountBody to and from a JSON object with a single "accountNumber" string, using
 * Moshi's String adapter. Reading ignores unknown members, and if the key repeats, the last value
 * wins. The account number must be present and not null, otherwise reading throws a
 * JsonDataException.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LinkAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LinkAccountBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountNumber")

    override fun toString(): String = "GeneratedJsonAdapter(LinkAccountBody)"

    override fun fromJson(reader: JsonReader): LinkAccountBody {
        reader.beginObject()
        var accountNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull right away, so a null is never reported
                // as a missing property.
                0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountNumber", "accountNumber", reader)
            }
        }
        reader.endObject()
        // Reaching this point with no value means the key never appeared, so the error is
        // missingProperty.
        return LinkAccountBody(accountNumber ?: throw Util.missingProperty("accountNumber", "accountNumber", reader))
    }

    override fun toJson(writer: JsonWriter, value: LinkAccountBody?) {
        // Writing a null body is refused, and nullSafe() is the way to allow it.
        @Suppress("NAME_SHADOWING") val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.endObject()
    }
}
