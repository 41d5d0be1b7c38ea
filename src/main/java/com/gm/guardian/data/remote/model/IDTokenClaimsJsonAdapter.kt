/*
 * Converts IDTokenClaims to and from a JSON object whose keys differ from the Kotlin property
 * names, so each key is translated in both directions. fromJson collects values into nullable
 * locals by the index selectName returns, skips unknown keys, and builds the object only once all
 * four claims have been seen non-null; toJson writes the four keys in a fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IDTokenClaimsJsonAdapter(moshi: Moshi) : JsonAdapter<IDTokenClaims>() {

    /**
     * The order must match the when branches: index 0 is "sub" feeding guid, 2 is "exp" feeding
     * expiresIn, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sub", "aud", "exp", "iat")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")
    /**
     * One Long adapter serves both exp and iat, and one String adapter serves both sub and aud.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(IDTokenClaims)") }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): IDTokenClaims {
        reader.beginObject()


        var guid: String? = null
        var audience: String? = null
        var expiresIn: Long? = null
        var issuedAt: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    guid = stringAdapter.fromJson(reader)
                    if (guid == null) {
                        // Errors name both the property and its JSON key, so a null "sub" is
                        // reported as guid as well as sub.
                        throw Util.unexpectedNull("guid", "sub", reader)
                    }
                }
                1 -> {
                    audience = stringAdapter.fromJson(reader)
                    if (audience == null) {
                        throw Util.unexpectedNull("audience", "aud", reader)
                    }
                }
                2 -> {
                    // The exp and iat values are kept as read, with no unit conversion or check
                    // that one precedes the other.
                    expiresIn = longAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "exp", reader)
                    }
                }
                3 -> {
                    issuedAt = longAdapter.fromJson(reader)
                    if (issuedAt == null) {
                        throw Util.unexpectedNull("issuedAt", "iat", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Reached for keys never present: {"sub":"a","aud":"b","exp":1} passes the loop but fails
        // here at issuedAt.
        if (guid == null) {
            throw Util.missingProperty("guid", "sub", reader)
        }
        if (audience == null) {
            throw Util.missingProperty("audience", "aud", reader)
        }
        if (expiresIn == null) {
            throw Util.missingProperty("expiresIn", "exp", reader)
        }
        if (issuedAt == null) {
            throw Util.missingProperty("issuedAt", "iat", reader)
        }
        return IDTokenClaims(guid, audience, expiresIn, issuedAt)
    }

    override fun toJson(writer: JsonWriter, value_: IDTokenClaims?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sub")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("aud")
        stringAdapter.toJson(writer, value_.audience)
        writer.name("exp")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("iat")
        longAdapter.toJson(writer, value_.issuedAt)
        writer.endObject()
    }
}
