/*
 * Converts AuthError to and from JSON for Moshi. Reading walks the names in the object, decodes
 * error through the AuthErrorType adapter and skips every other name. It throws if error is null
 * or absent. Writing emits an object with that single field.
 */
package com.gm.guardian.data.remote.papi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AuthErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthError>() {
    /**
     * selectName returns index 0 for error and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val authErrorTypeAdapter: JsonAdapter<AuthErrorType> =
            moshi.adapter(AuthErrorType::class.java, emptySet(), "error")

    override fun toString(): String = "GeneratedJsonAdapter(AuthError)"

    /**
     * If error appears more than once, the last value wins.
     */
    override fun fromJson(reader: JsonReader): AuthError {
            var error_: AuthErrorType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null value is rejected here, separately from a missing key.
                    error_ = authErrorTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in a
                    // reply do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return AuthError(
                error = error_ ?: throw Util.missingProperty("error",
                    "error",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthError?) {
    if (value_ == null) {
        // Null values are refused; callers that need them wrap the adapter with nullSafe.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("error")
    authErrorTypeAdapter.toJson(writer, value_.error)
    writer.endObject()
      }
}
