/*
 * Converts ScrutinizerEncryption to and from a JSON object with three string fields:
 * userPublicKey, userPrivateKey and symmetricKey. A single String adapter from the supplied Moshi
 * instance reads and writes every value. While reading, names are matched against an options
 * table, so the fields may arrive in any order, and unknown names are skipped. A JSON null fails
 * at the moment it is read, and a field that never appears fails once the object has closed.
 * Writing always emits the three fields in declaration order.
 */
package com.gm.guardian.logging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScrutinizerEncryptionJsonAdapter(moshi: Moshi) : JsonAdapter<ScrutinizerEncryption>() {
    /**
     * selectName maps names to indices in this order: 0 for userPublicKey, 1 for userPrivateKey, 2
     * for symmetricKey, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userPublicKey", "userPrivateKey", "symmetricKey")

    /**
     * All three fields are strings, so they share this one adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "userPublicKey")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScrutinizerEncryption)"
    }

    override fun fromJson(reader: JsonReader): ScrutinizerEncryption {
        var userPublicKey: String? = null
        var userPrivateKey: String? = null
        var symmetricKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userPublicKey = stringAdapter.fromJson(reader)
                    if (userPublicKey == null) {
                        throw Util.unexpectedNull("userPublicKey", "userPublicKey", reader)
                    }
                }

                1 -> {
                    // When a name is repeated, the last non-null value wins, and a null value
                    // throws instead of leaving the field unset.
                    userPrivateKey = stringAdapter.fromJson(reader)
                    if (userPrivateKey == null) {
                        throw Util.unexpectedNull("userPrivateKey", "userPrivateKey", reader)
                    }
                }

                2 -> {
                    symmetricKey = stringAdapter.fromJson(reader)
                    if (symmetricKey == null) {
                            throw Util.unexpectedNull("symmetricKey", "symmetricKey", reader)}
                }
            }
        }
        reader.endObject()

        // Any field still null at this point never appeared in the object, so it raises a
        // missing-property error naming that field.
        return ScrutinizerEncryption(
                userPublicKey = userPublicKey ?: throw Util.missingProperty("userPublicKey", "userPublicKey", reader),
                userPrivateKey = userPrivateKey ?: throw Util.missingProperty("userPrivateKey", "userPrivateKey", reader),
                symmetricKey = symmetricKey ?: throw Util.missingProperty("symmetricKey", "symmetricKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScrutinizerEncryption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userPublicKey")
        stringAdapter.toJson(writer, value_.userPublicKey)
        writer.name("userPrivateKey")
        stringAdapter.toJson(writer, value_.userPrivateKey)
        writer.name("symmetricKey")
        stringAdapter.toJson(writer, value_.symmetricKey)
        writer.endObject()
    }
}
