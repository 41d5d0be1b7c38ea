/*
 * Converts SantaLocation to and from a JSON object with the keys date, name, latitude and
 * longitude. fromJson collects each field into a nullable local, skips unknown keys, and then
 * builds the object. date, latitude and longitude must be present and non-null, while name may be
 * missing or null. toJson writes all four keys in the same order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SantaLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SantaLocation>() {
  /**
   * selectName returns the index of a key in this list, and the when branches in fromJson depend
   * on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "name", "latitude",
      "longitude")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "latitude")

  /**
   * Capacity 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1 for
   * the closing paren.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SantaLocation").append(')')
      }

  override fun fromJson(reader: JsonReader): SantaLocation {
    var date: Long? = null
    var name: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and -1 means the key is not in options.
      when (reader.selectName(options)) {
        0 -> date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        3 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is absent from the object leaves its local null, so building the object
    // throws here.
    return SantaLocation(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        name = name,
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SantaLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    longAdapter.toJson(writer, value_.date)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
