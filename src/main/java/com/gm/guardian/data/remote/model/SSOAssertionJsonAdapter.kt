/*
 * Converts SSOAssertion to and from a JSON object keyed client_id, nonce and timestamp, where
 * every value present must be a non-null string. fromJson records in a bitmask which keys
 * appeared. When all three arrive it calls the primary constructor. Otherwise it calls Kotlin's
 * default-argument constructor through reflection, so the class fills in the missing fields. That
 * reflective constructor is looked up once and cached in constructorRef.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SSOAssertionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SSOAssertion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "nonce", "timestamp")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "clientId"
        )

    override fun toJson(
        writer: JsonWriter,
        value: SSOAssertion?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("nonce")
        stringAdapter.toJson(writer, value.nonce)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(SSOAssertion)") }

    @Volatile
    private var constructorRef: Constructor<SSOAssertion>? = null

    override fun fromJson(reader: JsonReader): SSOAssertion {
        // Each set bit marks a property missing from the JSON, to be filled with its default value.
        var mask0 = -1
        reader.beginObject()
        var clientId: String? = null
        var nonce: String? = null
        var timestamp: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "client_id", reader)
                    }

                    // Clears bit 0 because client_id was given; bits 1 and 2 are cleared the same
                    // way for nonce and timestamp.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nonce = stringAdapter.fromJson(reader)
                    if (nonce == null) {
                        throw Util.unexpectedNull("nonce", "nonce", reader)
                    }

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }

                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // With all three keys read, mask0 is -1 with its low three bits cleared, which is
        // 0xfffffff8. Every local is then non-null and the plain constructor is used.
        return if (mask0 == 0xfffffff8.toInt()) {
            SSOAssertion(
                clientId!!,
                nonce!!,
                timestamp!!
            )
        } else {
            // Example: a JSON object with only client_id leaves mask0 at 0xfffffffe. Bits 1 and 2
            // make the constructor use its default random UUID nonce and current timestamp, and
            // the trailing null fills the marker parameter.
            val localConstructor = this.constructorRef ?: SSOAssertion::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                clientId, nonce, timestamp, mask0, null
            )
        }
    }
}
