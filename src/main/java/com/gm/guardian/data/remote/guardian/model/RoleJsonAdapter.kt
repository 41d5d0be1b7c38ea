/*
 * Converts a Role to and from a JSON object of the form {"role": "..."}. fromJson skips every
 * other key and needs role to be present and non-null. toJson writes only that key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoleJsonAdapter(moshi: Moshi) : JsonAdapter<Role>() {

  private val options: JsonReader.Options = JsonReader.Options.of("role")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

  override fun toString(): String = "GeneratedJsonAdapter(Role)"

  override fun fromJson(reader: JsonReader): Role {
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for role fails right away; a later duplicate role key overwrites an
          // earlier one.
          role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no role key was read, for example from {}, missingProperty is thrown here.
    return Role(
      role = role ?: throw Util.missingProperty("role", "role", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Role?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.endObject()
  }
}
