/*
 * Converts RoadsideService to and from JSON with Moshi. fromJson collects keys in any order and
 * clears one mask bit for each of the seven optional keys it sees. It takes the direct constructor
 * only when all seven were present; otherwise it calls the reflected synthetic defaults
 * constructor, cached in constructorRef, so that absent keys take their defaults. type is the only
 * required key, and toJson writes all eight properties in the order of the options list.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class RoadsideServiceJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideService>() {
  /**
   * Indices returned by selectName follow this list, so reordering it requires reordering the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("failedToStart", "fuelType",
      "hasSpareTire", "keysInVehicle", "status", "tireToReplace", "type",
      "vehicleStoppedWhileDriving")

  /**
   * Boxed so a JSON null decodes to null instead of failing; one instance reads all four boolean
   * keys.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "failedToStart")

  private val nullableRoadsideFuelTypeAdapter: JsonAdapter<RoadsideFuelType?> =
      moshi.adapter(RoadsideFuelType::class.java, emptySet(), "fuelType")

  private val nullableRoadsideServiceStatusAdapter: JsonAdapter<RoadsideServiceStatus?> =
      moshi.adapter(RoadsideServiceStatus::class.java, emptySet(), "status")

  private val nullableRoadsideTirePositionAdapter: JsonAdapter<RoadsideTirePosition?> =
      moshi.adapter(RoadsideTirePosition::class.java, emptySet(), "tireToReplace")

  /**
   * The only non-nullable adapter here, backing the one required property.
   */
  private val roadsideServiceTypeAdapter: JsonAdapter<RoadsideServiceType> =
      moshi.adapter(RoadsideServiceType::class.java, emptySet(), "type")

  /**
   * Caches the reflected defaults constructor so later parses with absent keys skip the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RoadsideService>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RoadsideService)"

  public override fun fromJson(reader: JsonReader): RoadsideService {
    // All bits set (-1); bits 0-5 and 7 stand for the optional parameters in declaration order,
    // and a set bit means use the default.
    var mask0: Int = 0x0000_0000.inv()
    reader.beginObject()
    var failedToStart: Boolean? = null
    var fuelType: RoadsideFuelType? = null
    var hasSpareTire: Boolean? = null
    var keysInVehicle: Boolean? = null
    var status: RoadsideServiceStatus? = null
    var tireToReplace: RoadsideTirePosition? = null
    var type: RoadsideServiceType? = null
    var vehicleStoppedWhileDriving: Boolean? = null
    // Unknown keys are skipped with their whole value; a repeated key overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The bit is cleared even for an explicit null, so a present null stays null while an
          // absent key falls back to the default.
          failedToStart = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xFFFF_FFFE.toInt()
        }
        1 -> {
          fuelType = nullableRoadsideFuelTypeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xFFFF_FFFD.toInt()
        }
        2 -> {
          hasSpareTire = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xFFFF_FFFB.toInt()
        }
        3 -> {
          keysInVehicle = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xFFFF_FFF7.toInt()
        }
        4 -> {
          status = nullableRoadsideServiceStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xFFFF_FFEF.toInt()
        }
        5 -> {
          tireToReplace = nullableRoadsideTirePositionAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xFFFF_FFDF.toInt()
        }
        6 -> {
          // type has no mask bit: a null fails here with unexpectedNull, and absence fails below
          // with missingProperty.
          type = roadsideServiceTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
              "type", reader)
        }
        7 -> {
          vehicleStoppedWhileDriving = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xFFFF_FF7F.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0-5 and 7 from -1 leaves only bit 6, 0x40, in the low byte: 0xFFFF_FF40.
    // Example: JSON with only type and status yields 0xFFFF_FFEF. The reflective branch then
    // passes bits 0-3, 5 and 7 as set, so those six parameters take their defaults.
    return if (mask0 == 0xFFFF_FF40.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RoadsideService(
          failedToStart = failedToStart,
          fuelType = fuelType,
          hasSpareTire = hasSpareTire,
          keysInVehicle = keysInVehicle,
          status = status,
          tireToReplace = tireToReplace,
          type = type ?: throw missingProperty("type", "type", reader),
          vehicleStoppedWhileDriving = vehicleStoppedWhileDriving
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default mask arguments)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RoadsideService> =
          this.constructorRef ?: RoadsideService::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              RoadsideFuelType::class.java,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              RoadsideServiceStatus::class.java,
              RoadsideTirePosition::class.java,
              RoadsideServiceType::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments are the eight properties in declaration order, then mask0 and null for the
      // DefaultConstructorMarker slot; all booleans are boxed here, matching the lookup.
      localConstructor.newInstance(
          failedToStart,
          fuelType,
          hasSpareTire,
          keysInVehicle,
          status,
          tireToReplace,
          type ?: throw missingProperty("type", "type", reader),
          vehicleStoppedWhileDriving,
          mask0,
          null
        )
    }
  }

  /**
   * Every property, including nullable ones, goes through its adapter; nulls are written or
   * dropped per the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: RoadsideService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("failedToStart")
    nullableBooleanAdapter.toJson(writer, value_.failedToStart)

    writer.name("fuelType")
    nullableRoadsideFuelTypeAdapter.toJson(writer, value_.fuelType)

    writer.name("hasSpareTire")
    nullableBooleanAdapter.toJson(writer, value_.hasSpareTire)

    writer.name("keysInVehicle")
    nullableBooleanAdapter.toJson(writer, value_.keysInVehicle)

    writer.name("status")
    nullableRoadsideServiceStatusAdapter.toJson(writer, value_.status)

    writer.name("tireToReplace")
    nullableRoadsideTirePositionAdapter.toJson(writer, value_.tireToReplace)

    writer.name("type")
    roadsideServiceTypeAdapter.toJson(writer, value_.type)

    writer.name("vehicleStoppedWhileDriving")
    nullableBooleanAdapter.toJson(writer, value_.vehicleStoppedWhileDriving)

    writer.endObject()
  }
}
