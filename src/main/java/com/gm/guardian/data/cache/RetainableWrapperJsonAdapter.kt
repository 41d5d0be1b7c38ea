package com.gm.guardian.data.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.util.Date

/**
 * The adapter Moshi's code generation gives [RetainableWrapper] (@JsonClass(generateAdapter = true)).
 * The cache's expiry date is kept as epoch milliseconds.
 */
internal class RetainableWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RetainableWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "expiresOn", "version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "data")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresOn")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "version")

  public override fun toString(): String = "GeneratedJsonAdapter(RetainableWrapper)"

  public override fun fromJson(reader: JsonReader): RetainableWrapper {
    var data: String? = null
    var expiresOn: Long? = null
    var version: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableStringAdapter.fromJson(reader)
        1 -> expiresOn = nullableLongAdapter.fromJson(reader)
        2 -> version = longAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RetainableWrapper(data, expiresOn?.let { Date(it) }, version ?: throw missingProperty("version", "version", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: RetainableWrapper?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("expiresOn")
    nullableLongAdapter.toJson(writer, value_.expiresOn?.time)
    writer.name("version")
    longAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
