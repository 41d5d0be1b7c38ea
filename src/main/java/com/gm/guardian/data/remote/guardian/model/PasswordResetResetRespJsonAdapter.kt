/*
 * Converts the password reset response to and from a JSON object with one optional key,
 * phoneLastFour. fromJson reads the object's names, keeps the last phoneLastFour value it finds,
 * and builds the response from it. A missing or null key leaves the field null and raises no
 * error. toJson writes that one key back through the same string adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PasswordResetResetRespJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetResetResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("phoneLastFour")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneLastFour")

  override fun toString(): String = "GeneratedJsonAdapter(PasswordResetResetResp)"

  override fun fromJson(reader: JsonReader): PasswordResetResetResp {
    var phoneLastFour: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for phoneLastFour and -1 for any other name; for -1 the name and
      // value are skipped, so extra fields do not break parsing.
      when (reader.selectName(options)) {
        0 -> {
          phoneLastFour = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordResetResetResp(
      phoneLastFour = phoneLastFour
    )
  }

  override fun toJson(writer: JsonWriter, value: PasswordResetResetResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneLastFour")
    nullableStringAdapter.toJson(writer, value.phoneLastFour)
    writer.endObject()
  }
}
