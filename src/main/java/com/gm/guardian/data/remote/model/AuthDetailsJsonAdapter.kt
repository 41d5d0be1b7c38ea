/*
 * Converts AuthDetails to and from a seven-key JSON object in which every key is optional.
 * fromJson records in a bit mask which keys appeared; when all seven appear it calls the primary
 * constructor, otherwise it calls, through reflection, a constructor that also takes the mask and
 * fills the properties whose bits are still set with their defaults. toJson always writes all
 * seven keys in a fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * JSON adapter for [AuthDetails]; falls back to the default-arguments constructor when some properties are absent.
 */
class AuthDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthDetails>() {
    /**
     * A name's index is both its branch in fromJson and the bit it clears in mask, so this order
     * must match the constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "accessTokenIssueDate", "accountNumber", "expiration", "idToken", "guid", "issuedAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "accessTokenIssueDate")

    /**
     * Caches the reflective constructor after the first lookup; Volatile lets other threads see
     * the stored value, and two racing threads only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthDetails>? = null

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(AuthDetails)") }

    override fun fromJson(reader: JsonReader): AuthDetails {
        reader.beginObject()
        // All bits start set; reading key k clears bit k even when the value is JSON null.
        // Example: only accessToken (bit 0) and guid (bit 5) present gives -1 and -2 and -33 =
        // -34.
        var mask = -1
        var accessToken: String? = null
        var accessTokenIssueDate: Date? = null
        var accountNumber: String? = null
        var expiration: Date? = null
        var idToken: String? = null
        var guid: String? = null
        var issuedAt: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    accessTokenIssueDate = nullableDateAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    expiration = nullableDateAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    idToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    guid = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    issuedAt = nullableDateAdapter.fromJson(reader)
                    mask = mask and -65
                }
            }
        }
        reader.endObject()
        // -128 means the low seven bits are all cleared, so every key was seen; -34 from the
        // example is not, so it takes the reflective path.
        return if (mask == -128) {
            AuthDetails(accessToken, accessTokenIssueDate, accountNumber, expiration, idToken, guid, issuedAt)
        } else {
            // The parameter types are the seven properties, then the int mask, then the marker
            // type; any mismatch with AuthDetails makes getDeclaredConstructor throw.
            val localConstructor = this.constructorRef
                ?: AuthDetails::class.java.getDeclaredConstructor(String::class.java, Date::class.java, String::class.java, Date::class.java, String::class.java, String::class.java, Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // With mask -34 the five unseen properties get their defaults, null; the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(accessToken, accessTokenIssueDate, accountNumber, expiration, idToken, guid, issuedAt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthDetails?) {
        // Writing null directly is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        // Null properties are still passed on, and the writer's serializeNulls setting decides
        // whether they appear in the output.
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("accessTokenIssueDate")
        nullableDateAdapter.toJson(writer, value_.accessTokenIssueDate)
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("expiration")
        nullableDateAdapter.toJson(writer, value_.expiration)
        writer.name("idToken")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("issuedAt")
        nullableDateAdapter.toJson(writer, value_.issuedAt)
        writer.endObject()
    }
}
