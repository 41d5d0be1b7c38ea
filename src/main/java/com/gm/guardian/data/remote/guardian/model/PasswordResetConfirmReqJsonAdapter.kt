/*
 * Converts PasswordResetConfirmReq to and from a JSON object of three string fields, all handled
 * by one shared Moshi String adapter. toJson writes password, token and username in that order.
 * fromJson accepts the keys in any order and ignores unknown ones. It throws on a null value or an
 * absent key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PasswordResetConfirmReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordResetConfirmReq>() {
    /**
     * The when branches use these positions: 0 is password, 1 is token and 2 is username.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "token", "username")

    /**
     * One adapter serves all three fields, because each is a plain String with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun toJson(writer: JsonWriter, value_: PasswordResetConfirmReq?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(PasswordResetConfirmReq)") }

    override fun fromJson(reader: JsonReader): PasswordResetConfirmReq {
        var password0: String? = null
        var token0: String? = null
        var username0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its whole value, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null, such as {"password":null}, throws here,
                    // before the object ends.
                    password0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password", "password", reader)
                }
                1 -> {
                    token0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                }
                2 -> {
                    username0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("username", "username", reader)
                }
            }
        }
        reader.endObject()
        // Each absent key throws with its own name. A body with only token and username fails on
        // password.
        return PasswordResetConfirmReq(
                password = password0 ?: throw Util.missingProperty("password", "password", reader),
                token = token0 ?: throw Util.missingProperty("token", "token", reader),
                username = username0 ?: throw Util.missingProperty("username", "username", reader))
    }
}
