/*
 * Reads and writes PapiApiError as a JSON object with the keys code, message and guardianAuthCode.
 * fromJson matches each name against the options table and keeps each value in a nullable local.
 * It builds the error only after the object closes. toJson writes the three keys in a fixed order.
 * Both string fields share one adapter, and the int field uses a primitive adapter taken from the
 * same Moshi instance.
 */
package com.gm.guardian.data.remote.papi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PapiApiErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PapiApiError>() {
    /**
     * The index order here (0 code, 1 message, 2 guardianAuthCode) must match the branch numbers
     * in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
        "guardianAuthCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "code")

    /**
     * Looked up with javaPrimitiveType, so the value is read as a plain int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "guardianAuthCode")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PapiApiError").append(')')
    }

    override fun fromJson(reader: JsonReader): PapiApiError {
        var code: String? = null
        var message: String? = null
        var guardianAuthCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                // A key whose value is an explicit JSON null fails at once. A repeated key
                // overwrites the earlier value, so the last one wins.
                0 -> code = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)
                2 -> guardianAuthCode = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("guardianAuthCode", "guardianAuthCode", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty. For
        // example, {"code":"x","message":"y"} fails on guardianAuthCode.
        return PapiApiError(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            guardianAuthCode = guardianAuthCode ?: throw Util.missingProperty("guardianAuthCode",
                "guardianAuthCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PapiApiError?) {
        // Null input is refused outright rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("guardianAuthCode")
        intAdapter.toJson(writer, value_.guardianAuthCode)
        writer.endObject()
    }
}
