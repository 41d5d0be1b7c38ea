/*
 * Converts VerificationCode to and from a JSON object with one optional key, code. Because code is
 * nullable, fromJson does not throw for a missing or null code and yields a VerificationCode whose
 * code is null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VerificationCodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Capacity 38 matches the text: 21 for the prefix, 16 for the class name and 1 for the closing
   * paren.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerificationCode").append(')')
      }

  override fun fromJson(reader: JsonReader): VerificationCode {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their values so the reader stays aligned for
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationCode(
        code = code
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationCode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
