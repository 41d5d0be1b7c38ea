/*
 * Reads and writes OfferDuration as a two-field JSON object through Moshi. fromJson loops over the
 * keys, routes both values through one String adapter, and skips unknown keys. It checks for
 * absent fields only after the object closes. toJson emits code and then description.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferDurationJsonAdapter(moshi: Moshi) : JsonAdapter<OfferDuration>() {

    /**
     * Position in this list is the index selectName returns: 0 for code and 1 for description.
     */
    private val options = JsonReader.Options.of("code", "description")

    /**
     * This single String adapter serves both fields, even though it is requested under the field
     * name code.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): OfferDuration {
        var code: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"code":null}, throws here, before the loop finishes.
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)

                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)

                -1 -> {
                    // Both the name and the value of an unrecognised key are consumed, so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields may arrive in either order. If either was never seen, for example
        // {"code":"M12"} with no description, missingProperty throws instead of building a partial
        // object.
        return OfferDuration(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferDuration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(OfferDuration)") }
}
