/*
 * Reads and writes EmailAddress as a one-key JSON object whose email value is a required, non-null
 * string handled by a Moshi string adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailAddressJsonAdapter(moshi: Moshi) : JsonAdapter<EmailAddress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "email")

    override fun toString(): String = "GeneratedJsonAdapter(EmailAddress)"

    /**
     * Unknown keys are skipped, and a repeated email key keeps the last value. An explicit null
     * throws unexpectedNull, and an object without email throws missingProperty after endObject.
     */
    public override fun fromJson(reader: JsonReader): EmailAddress {
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    // email
                    email = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("email", "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmailAddress(
                email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    /**
     * Writes exactly one email entry between beginObject and endObject. A null input throws
     * instead of producing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: EmailAddress?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
