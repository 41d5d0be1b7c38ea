/*
 * Reads and writes the request body as a JSON object whose one field is the "email" string.
 * Reading keeps email and skips every other field. Writing emits that single field. A null body or
 * a null or absent email throws.
 */
package com.gm.guardian.data.remote.msal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsalAuthRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MsalAuthRequestBody>() {

    val options: JsonReader.Options = JsonReader.Options.of("email")
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "email")
    override fun fromJson(reader: JsonReader): MsalAuthRequestBody {
        reader.beginObject()
        var email: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "email" and -1 for any other name; for -1 both the name and
            // its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here throws at once. If email appears twice, the later value wins.
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
            }
        }
        reader.endObject()
        return MsalAuthRequestBody(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, msalAuthRequestBody: MsalAuthRequestBody?) {
        msalAuthRequestBody ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, msalAuthRequestBody.email)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 41 is the exact length of the appended string.
        return buildString(((0 + 15 + 23) + 3)) { append("GeneratedJsonAdapter(MsalAuthRequestBody)") }
    }
}
