/*
 * Converts RoadsideVehicleLocation to and from JSON objects with Moshi. fromJson accepts keys in
 * any order and skips unknown ones. It records in a bitmask which optional fields appeared, then
 * builds the object with either the primary constructor or the Kotlin defaults constructor, which
 * is found by reflection and cached. latitude and longitude must be present and non-null. toJson
 * writes all eight keys in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class RoadsideVehicleLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoadsideVehicleLocation>() {
  /**
   * The key order fixes the indices that selectName returns, and the when branches in fromJson
   * depend on them, so any reordering needs matching branch changes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "addressLine1", "addressLine2", "city", "state", "zip", "country")

  /**
   * Shared by latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addressLine1")

  /**
   * Holds the defaults constructor after the first reflective lookup; it is volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<RoadsideVehicleLocation>? = null

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("RoadsideVehicleLocation").append(')')
  }

  override fun fromJson(reader: JsonReader): RoadsideVehicleLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var country: String? = null

    // All bits start set, and each optional key read clears the bit at its parameter index:
    // addressLine1 is bit 2 (0x4) and so on up to country at bit 7 (0x80).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, while an absent key fails only after the loop
          // through missingProperty.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        2 -> {
          addressLine1 = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null is passed as
          // given instead of the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          addressLine2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 2 to 7 are all cleared, that is, when every optional key appeared, so
    // no defaults are needed.
    if (mask0 == 0xffffff03.toInt()) {
      return RoadsideVehicleLocation(
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          addressLine1 = addressLine1,
          addressLine2 = addressLine2,
          city = city,
          state = state,
          zip = zip,
          country = country
      )
    } else {
      // Otherwise the set bits tell the synthetic constructor which parameters take their
      // defaults; for example, if only city was read, mask0 is 0xffffffef and the other five
      // strings default to null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RoadsideVehicleLocation> = this.constructorRef ?:
          RoadsideVehicleLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, and the required fields are checked before
      // the call.
      return localConstructor.newInstance(
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          addressLine1,
          addressLine2,
          city,
          state,
          zip,
          country,
          mask0,
          null
      )
    }
  }

  /**
   * Null optional strings go through the writer's null handling, so whether their keys appear
   * depends on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RoadsideVehicleLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("addressLine1")
    nullableStringAdapter.toJson(writer, value_.addressLine1)
    writer.name("addressLine2")
    nullableStringAdapter.toJson(writer, value_.addressLine2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
