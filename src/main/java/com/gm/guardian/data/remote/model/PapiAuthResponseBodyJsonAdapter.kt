/*
 * Converts PapiAuthResponseBody to and from JSON, mapping each snake_case key to its property.
 * fromJson reads keys in any order into nullable locals and builds the object only after the
 * closing brace. It fails if a required key is missing or holds null. toJson writes all six keys
 * in a fixed order. The per-type adapters are obtained from Moshi once, in the constructor, and
 * reused on every call.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PapiAuthResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PapiAuthResponseBody>() {
    /**
     * The order of these keys fixes the index that selectName returns, so the when branches below
     * must follow it; for example, "scope" yields 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "token_type", "expires_in", "scope", "onstar_account_info", "id_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "expiresIn")

    private val nullableOnstarAccountInfoAdapter: JsonAdapter<OnstarAccountInfo?> =
            moshi.adapter(OnstarAccountInfo::class.java, emptySet(), "onstarAccountInfo")

    /**
     * Typed as nullable so that a JSON null for id_token stays null instead of raising
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "idToken")

    /**
     * The capacity of 42 matches the length of the label,
     * "GeneratedJsonAdapter(PapiAuthResponseBody)".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PapiAuthResponseBody").append(')') }

    override fun fromJson(`reader`: JsonReader): PapiAuthResponseBody {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var scope: String? = null
        var onstarAccountInfo: OnstarAccountInfo? = null
        var idToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; a repeated key simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                // A required string sent as an explicit JSON null throws here, before the
                // missing-key check at the end is reached.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "access_token", reader)

                1 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                        "token_type", reader)

                2 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expires_in", reader)

                3 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
                        reader)

                // An optional field that is absent and one that is null both leave the local as
                // null.
                4 -> onstarAccountInfo = nullableOnstarAccountInfoAdapter.fromJson(reader)
                5 -> idToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed, because leaving the value unread would make the next
                    // selectName call land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means the key never appeared, so
        // missingProperty throws; for example, a body without expires_in fails even if every other
        // field is valid.
        return PapiAuthResponseBody(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                        reader),
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
                onstarAccountInfo = onstarAccountInfo,
                idToken = idToken
                )
    }

    override fun toJson(writer: JsonWriter, value_: PapiAuthResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options; whether a null optional value keeps its
        // key depends on the writer's null handling.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.name("onstar_account_info")
        nullableOnstarAccountInfoAdapter.toJson(writer, value_.onstarAccountInfo)
        writer.name("id_token")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.endObject()
    }
}
