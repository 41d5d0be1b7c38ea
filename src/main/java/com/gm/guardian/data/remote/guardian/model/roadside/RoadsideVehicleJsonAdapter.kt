/*
 * Reads and writes RoadsideVehicle as JSON through Moshi. fromJson collects each known key into a
 * nullable local and skips unknown ones. It then checks that make, model and year were present
 * before building the object. toJson writes each property under its own key.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoadsideVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideVehicle>() {
  /**
   * The order here matches the case numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "make", "model", "year",
      "numberOfWheels")

  /**
   * color and numberOfWheels use nullable adapters, so a JSON null simply leaves them null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "make")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "year")

  private val nullableNumberOfWheelsAdapter: JsonAdapter<NumberOfWheels?> =
      moshi.adapter(NumberOfWheels::class.java, emptySet(), "numberOfWheels")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RoadsideVehicle").append(')')
  }

  public override fun fromJson(reader: JsonReader): RoadsideVehicle {
    var color: String? = null
    var make: String? = null
    var model: String? = null
    var year: Int? = null
    var numberOfWheels: NumberOfWheels? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> color = this.nullableStringAdapter.fromJson(reader)
        // For make, model and year an explicit null throws unexpectedNull; a repeated key keeps
        // the last value.
        1 -> make = this.stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("make", "make", reader)
        2 -> model = this.stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("model", "model", reader)
        3 -> year = this.intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("year", "year", reader)
        4 -> numberOfWheels = this.nullableNumberOfWheelsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A required key that never appeared is still null and throws missingProperty; for example,
    // JSON with make and model but no year fails here on year, while a missing color or
    // numberOfWheels just stays null.
    return RoadsideVehicle(
        color = color,
        make = make ?: throw Util.missingProperty("make", "make", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        year = year ?: throw Util.missingProperty("year", "year", reader),
        numberOfWheels = numberOfWheels
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoadsideVehicle?) {
    // Rejects a null vehicle; callers that need null output must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    this.nullableStringAdapter.toJson(writer, value_.color)
    writer.name("make")
    this.stringAdapter.toJson(writer, value_.make)
    writer.name("model")
    this.stringAdapter.toJson(writer, value_.model)
    writer.name("year")
    this.intAdapter.toJson(writer, value_.year)
    writer.name("numberOfWheels")
    this.nullableNumberOfWheelsAdapter.toJson(writer, value_.numberOfWheels)
    writer.endObject()
  }
}
