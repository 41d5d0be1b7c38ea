/*
 * Reads and writes InviteCode as a JSON object with "code" and "expiration" keys, using Moshi's
 * string and long adapters. While scanning keys in any order, fromJson stores each value in a
 * nullable local and builds the object only after the whole JSON object is consumed. toJson writes
 * code first, then expiration.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InviteCodeJsonAdapter(moshi: Moshi) : JsonAdapter<InviteCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "expiration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "expiration")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("InviteCode").append(')')
  }

  override fun fromJson(reader: JsonReader): InviteCode {
    var code: String? = null
    var expiration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and unknown keys are skipped.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> expiration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration",
            "expiration", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are required. A key that never appeared throws here via
    // Util.missingProperty, while an explicit JSON null has already thrown inside the loop.
    return InviteCode(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InviteCode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("expiration")
    longAdapter.toJson(writer, value_.expiration)
    writer.endObject()
  }
}
