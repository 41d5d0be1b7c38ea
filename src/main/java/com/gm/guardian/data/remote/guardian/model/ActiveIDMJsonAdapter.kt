/*
 * Converts ActiveIDM to and from a JSON object with one required string key, idm. Unknown keys are
 * skipped, and a null or absent idm throws instead of building an object.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveIDMJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveIDM>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idm")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "idm")

    override fun toString(): String = "GeneratedJsonAdapter(ActiveIDM)"

    override fun fromJson(reader: JsonReader): ActiveIDM {
        var localIdm: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; a repeated key overwrites
                // the earlier value.
                0 -> localIdm = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("idm", "idm", reader)
            }
        }
        reader.endObject()
        // If localIdm is still null here, the key never appeared, and that is reported as
        // missingProperty.
        return ActiveIDM(
                idm = localIdm
                        ?: throw Util.missingProperty("idm", "idm", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActiveIDM?) {
        // Null is refused; wrap the adapter with nullSafe to write it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idm")
        this.stringAdapter.toJson(writer, value_.idm)

        writer.endObject()
    }
}
