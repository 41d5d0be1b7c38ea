/*
 * Converts MemberUpdateResponse to and from a JSON object with the keys "role" and "userGuid",
 * using one value adapter per key from the Moshi instance passed in. fromJson reads the object
 * once, matching each key against a prebuilt options table. It builds the result only after the
 * closing brace, so both keys must appear with non-null values. toJson writes the two keys in a
 * fixed order and rejects a null object.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class MemberUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MemberUpdateResponse>() {
  /**
   * The index order here is what selectName returns and what the when branches in fromJson match:
   * 0 is role and 1 is userGuid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("role", "userGuid")

  private val userRoleAdapter: JsonAdapter<UserRole> = moshi.adapter<UserRole>(UserRole::class.java,
      emptySet(), "role")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userGuid")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MemberUpdateResponse").append(')') }

  public override fun fromJson(reader: JsonReader): MemberUpdateResponse {
    var role: UserRole? = null
    var userGuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for role fails here instead of being treated as an absent key.
        0 -> role = userRoleAdapter.fromJson(reader) ?: throw unexpectedNull("role", "role",
            reader)
        1 -> userGuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userGuid",
            "userGuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader also moves past the value, which may be a
          // whole nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, this throws an error that names it; a repeated key keeps the
    // last value read.
    return MemberUpdateResponse(
        role = role ?: throw missingProperty("role", "role", reader),
        userGuid = userGuid ?: throw missingProperty("userGuid", "userGuid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MemberUpdateResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("role")
    userRoleAdapter.toJson(writer, value_.role)
    writer.name("userGuid")
    stringAdapter.toJson(writer, value_.userGuid)
    writer.endObject()
  }
}
