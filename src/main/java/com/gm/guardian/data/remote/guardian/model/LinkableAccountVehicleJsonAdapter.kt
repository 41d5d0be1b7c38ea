/*
 * Converts LinkableAccountVehicle to and from a JSON object with "year", "make" and "model" keys.
 * One Moshi Int adapter handles year, and a single string adapter serves both make and model.
 * fromJson collects values in nullable locals and skips unknown keys. It builds the vehicle only
 * after endObject, so a missing key surfaces as missingProperty and a JSON null as unexpectedNull.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkableAccountVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<LinkableAccountVehicle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("year", "make", "model")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "year")

  /**
   * This adapter is requested with the name "make" but is reused for "model" too; the name only
   * labels Moshi's report if the adapter lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "make")

  /**
   * Capacity 44 is 21 + 22 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("LinkableAccountVehicle").append(')')
  }

  override fun fromJson(reader: JsonReader): LinkableAccountVehicle {
    var year: Int? = null
    var make: String? = null
    var model: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
        1 -> make = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("make", "make",
            reader)
        2 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"make":"A","model":"B"} passes the loop, but it throws here because "year" is
    // absent.
    return LinkableAccountVehicle(
        year = year ?: throw Util.missingProperty("year", "year", reader),
        make = make ?: throw Util.missingProperty("make", "make", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkableAccountVehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("year")
    intAdapter.toJson(writer, value_.year)
    writer.name("make")
    stringAdapter.toJson(writer, value_.make)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.endObject()
  }
}
