/*
 * Reads and writes a UserRegistration as one flat JSON object with seven keys. Reading matches
 * each key against a fixed options table and decodes the value with a shared String or Long
 * adapter. Each value is kept in a nullable local until the object closes, and then the instance
 * is built. A JSON null for a known key, or a key that never appears, aborts with an exception,
 * while unknown keys are skipped. Writing emits all seven keys in the same order as the options
 * table.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRegistrationJsonAdapter(moshi: Moshi) : JsonAdapter<UserRegistration>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the when branches in fromJson; for example, a key of email selects branch 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email",
      "password", "countryCode", "termsAcceptedVersionCode", "privacyAcceptedVersionCode")

  /**
   * One String adapter is shared by all five text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * Shared by both version-code fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "termsAcceptedVersionCode")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserRegistration").append(')') }

  override fun fromJson(reader: JsonReader): UserRegistration {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var countryCode: String? = null
    var termsAcceptedVersionCode: Long? = null
    var privacyAcceptedVersionCode: Long? = null
    reader.beginObject()
    // A repeated key overwrites the value read earlier, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        4 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
        5 -> termsAcceptedVersionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAcceptedVersionCode", "termsAcceptedVersionCode", reader)
        6 -> privacyAcceptedVersionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyAcceptedVersionCode", "privacyAcceptedVersionCode", reader)
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    // Presence checks run only after endObject, so the whole object is consumed before a missing
    // key is reported.
    reader.endObject()
    return UserRegistration(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        termsAcceptedVersionCode = termsAcceptedVersionCode ?: throw Util.missingProperty("termsAcceptedVersionCode", "termsAcceptedVersionCode", reader),
        privacyAcceptedVersionCode = privacyAcceptedVersionCode ?: throw Util.missingProperty("privacyAcceptedVersionCode", "privacyAcceptedVersionCode", reader))
  }

  override fun toJson(writer: JsonWriter, value_: UserRegistration?) {
    // Null cannot be written here; callers that may pass null need this adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("termsAcceptedVersionCode")
    longAdapter.toJson(writer, value_.termsAcceptedVersionCode)
    writer.name("privacyAcceptedVersionCode")
    longAdapter.toJson(writer, value_.privacyAcceptedVersionCode)
    writer.endObject()
  }
}
