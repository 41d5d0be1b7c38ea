/*
 * Converts a CallResponse to and from a JSON object with Moshi adapters fetched once in the
 * constructor. fromJson reads keys in any order into nullable locals, routed by the index
 * selectName returns, and builds the object only after the object is closed and each required
 * local is checked. toJson writes all six keys in a fixed order. Only conferenceId may be absent
 * or null; the other five must be present and non-null.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CallResponse>() {

    /**
     * selectName returns a name's index in this list, e.g. 0 for "id" and 5 for "conferenceId", or
     * -1 for any other key; reordering this list without renumbering the when branches would route
     * values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "number", "ntsToken", "token", "conferenceId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val callTypeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java, emptySet(), "type")
    /**
     * One instance serves number, ntsToken and token; the name passed here is just the first of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "conferenceId")

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(CallResponse)") }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): CallResponse {
        reader.beginObject()
        var id: Long? = null
        var type: CallType? = null

        var number: String? = null
        var ntsToken: String? = null
        var token: String? = null

        var conferenceId: String? = null

        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value, since each branch only reassigns its
            // local.
            when (reader.selectName(options)) {

                -1 -> {
                    // Unknown keys and their whole values are dropped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A present but null required value fails at once; an absent one is caught
                    // only after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = callTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                3 -> {
                    ntsToken = stringAdapter.fromJson(reader)
                    if (ntsToken == null) {
                        throw Util.unexpectedNull("ntsToken", "ntsToken", reader)
                    }
                }
                4 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                5 -> {
                    // No null check: conferenceId stays null if the key is missing or its value is
                    // null.
                    conferenceId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Catches required keys that never appeared, e.g. {"id":1} fails here at type.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (number == null) {
            throw Util.missingProperty("number", "number", reader)
        }
        if (ntsToken == null) {
            throw Util.missingProperty("ntsToken", "ntsToken", reader)
        }
        if (token == null) {
            throw Util.missingProperty("token", "token", reader)
        }
        return CallResponse(id, type, number, ntsToken, token, conferenceId)
    }

    override fun toJson(writer: JsonWriter, value_: CallResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.callTypeAdapter.toJson(writer, value_.type)
        writer.name("number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("ntsToken")
        this.stringAdapter.toJson(writer, value_.ntsToken)
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.name("conferenceId")
        // Passed on even when null, so the adapter writes it as a JSON null.
        this.nullableStringAdapter.toJson(writer, value_.conferenceId)
        writer.endObject()
    }
}
