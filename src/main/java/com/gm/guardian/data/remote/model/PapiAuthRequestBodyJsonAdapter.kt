/*
 * Reads and writes PapiAuthRequestBody as JSON, mapping nine keys to its constructor parameters.
 * fromJson collects values into locals and records in a bit mask which defaulted fields were read.
 * It then calls the plain constructor if all four were present, or a reflected constructor that
 * fills in defaults for the rest. toJson writes all nine keys in declaration order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PapiAuthRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PapiAuthRequestBody>() {

    private val options: Options = Options.of(
        "client_id", "device_id", "scope", "username", "password", "assertion", "nonce",
        "timestamp", "grant_type"
    )

    /**
     * Used for the non-null fields, so a JSON null for any of them throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clientId")

    /**
     * Used for device_id, username, password and assertion, which accept JSON null or may be
     * absent and then stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    /**
     * Caches the reflected defaults constructor after its first lookup. Two threads racing here
     * can each perform the lookup and store it.
     */
    @Volatile
    private var constructorRef: Constructor<PapiAuthRequestBody>? = null

    /**
     * 41 is the length of "GeneratedJsonAdapter(PapiAuthRequestBody)", which is 21 + 19 + 1
     * characters.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("PapiAuthRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): PapiAuthRequestBody {
        var clientId: String? = null
        var deviceId: String? = null
        var scope: String? = null
        var username: String? = null
        var password: String? = null
        var assertion: String? = null
        var nonce: String? = null
        var timestamp: String? = null
        var grantType: String? = null
        // All bits start set, and each bit stands for a parameter position. A bit is cleared only
        // when that defaulted field is read: 0x1 for clientId at position 0, 0x4 for scope at 2,
        // 0x40 for nonce at 6 and 0x80 for timestamp at 7.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    clientId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                            "client_id", reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    deviceId = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    scope = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
                            reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    username = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    password = this.nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    assertion = this.nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    nonce = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce",
                            reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    timestamp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                    mask0 = mask0 and (0x80.inv())
                }
                // grant_type has no default, so it clears no bit, and its absence is caught when
                // the object is built.
                8 -> {
                    grantType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                            "grant_type", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing 0x1, 0x4, 0x40 and 0x80 from -1 gives -1 - 197 = -198. This branch therefore
        // runs only when client_id, scope, nonce and timestamp were all read, which makes the
        // casts sound.
        if (mask0 == -198) {
            return PapiAuthRequestBody(
                clientId = clientId as String,
                deviceId = deviceId,
                scope = scope as String,
                username = username,
                password = password,
                assertion = assertion,
                nonce = nonce as String,
                timestamp = timestamp as String,
                grantType = grantType ?: throw Util.missingProperty("grantType", "grant_type", reader)
            )
        }
        // Reached when at least one defaulted key was missing. For example, JSON with only
        // client_id and grant_type leaves mask0 at -2, so bits 0x4, 0x40 and 0x80 stay set.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: PapiAuthRequestBody::class.java.getDeclaredConstructor(
            String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Each still-set bit makes the constructor use the parameter's default instead of the null
        // passed in that position. Here scope gets its default string, and nonce and timestamp are
        // freshly generated. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            clientId,
            deviceId,
            scope,
            username,
            password,
            assertion,
            nonce,
            timestamp,
            grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PapiAuthRequestBody?) {
        // A null body is refused, so callers wanting null output need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            this.name("client_id")
            this@PapiAuthRequestBodyJsonAdapter.stringAdapter.toJson(this, value_.clientId)
            this.name("device_id")
            // Nullable fields go through the nullable adapter, so a null deviceId is handed to the
            // writer rather than rejected.
            this@PapiAuthRequestBodyJsonAdapter.nullableStringAdapter.toJson(this, value_.deviceId)
            this.name("scope")
            this@PapiAuthRequestBodyJsonAdapter.stringAdapter.toJson(this, value_.scope)
            this.name("username")
            this@PapiAuthRequestBodyJsonAdapter.nullableStringAdapter.toJson(this, value_.username)
            this.name("password")
            this@PapiAuthRequestBodyJsonAdapter.nullableStringAdapter.toJson(this, value_.password)
            this.name("assertion")
            this@PapiAuthRequestBodyJsonAdapter.nullableStringAdapter.toJson(this, value_.assertion)
            this.name("nonce")
            this@PapiAuthRequestBodyJsonAdapter.stringAdapter.toJson(this, value_.nonce)
            this.name("timestamp")
            this@PapiAuthRequestBodyJsonAdapter.stringAdapter.toJson(this, value_.timestamp)
            this.name("grant_type")
            this@PapiAuthRequestBodyJsonAdapter.stringAdapter.toJson(this, value_.grantType)
            endObject()
        }
    }
}
