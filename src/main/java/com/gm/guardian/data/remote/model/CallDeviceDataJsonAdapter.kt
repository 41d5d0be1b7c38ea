/*
 * Converts CallDeviceData to and from a JSON object with 25 named keys through Moshi. Reading
 * walks the object once, maps each key to its position in options, decodes the value with one of
 * six delegate adapters and keeps it in a local variable. After the object closes, the required
 * values are checked and the object is built through one of two constructor routes, depending on
 * whether the rttEnabled key appeared. The reflective route looks up its constructor once and
 * caches it in constructorRef, the one piece of state shared between calls. Writing emits every
 * key in the same fixed order through the same delegates.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class CallDeviceDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CallDeviceData>() {
  /**
   * selectName returns a key's index in this list, so the numbers in fromJson's when branches must
   * stay in step with this order. Adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "accuracy", "activity", "battery", "speed", "heading", "altitude", "altitudeAccuracy",
      "timestamp", "networkType", "wifiSSID", "wifiSignalStrength", "lowPowerMode", "carrierName",
      "cellSignalStrength", "osType", "osVersion", "appVersion", "deviceMake", "deviceModel",
      "audioSource", "cellularCallActive", "wifiConnected", "rttEnabled")

  /**
   * One nullable adapter serves every optional numeric key. For those keys, a JSON null and an
   * absent key both leave the property null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  /**
   * Shared by all required string keys. A null it returns is rejected by the caller with
   * unexpectedNull, not by this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activity")

  /**
   * Bound to the primitive long type, so fromJson still guards its result with an elvis throw
   * before assigning timestamp.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowPowerMode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "carrierName")

  /**
   * Used only for wifiConnected, the single required boolean. lowPowerMode, cellularCallActive and
   * rttEnabled go through nullableBooleanAdapter instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "wifiConnected")

  @Volatile
  private var constructorRef: Constructor<CallDeviceData>? = null

  /**
   * The builder capacity of 36 matches the full label's length: 21 characters before the type
   * name, 14 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CallDeviceData").append(')') }

  public override fun fromJson(reader: JsonReader): CallDeviceData {
    // Every local starts as null, meaning "not seen yet". If a key appears twice, the later value
    // overwrites the earlier one.
    var latitude: Double? = null
    var longitude: Double? = null
    var accuracy: Double? = null
    var activity: String? = null
    var battery: Double? = null
    var speed: Double? = null
    var heading: Double? = null
    var altitude: Double? = null
    var altitudeAccuracy: Double? = null
    var timestamp: Long? = null
    var networkType: String? = null
    var wifiSSID: String? = null
    var wifiSignalStrength: Double? = null
    var lowPowerMode: Boolean? = null
    var carrierName: String? = null
    var cellSignalStrength: Double? = null
    var osType: String? = null
    var osVersion: String? = null
    var appVersion: String? = null
    var deviceMake: String? = null
    var deviceModel: String? = null
    var audioSource: String? = null
    var cellularCallActive: Boolean? = null
    var wifiConnected: Boolean? = null
    var rttEnabled: Boolean? = null
    // Bit i set means constructor parameter i should take its default. Starting at -1 sets all
    // bits, and only bit 24, for rttEnabled, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latitude = nullableDoubleAdapter.fromJson(reader)
        1 -> longitude = nullableDoubleAdapter.fromJson(reader)
        2 -> accuracy = nullableDoubleAdapter.fromJson(reader)
        // An explicit JSON null for a required key fails here, at the reader's current path. An
        // absent key fails later, in missingProperty.
        3 -> activity = stringAdapter.fromJson(reader) ?: throw unexpectedNull("activity",
            "activity", reader)
        4 -> battery = nullableDoubleAdapter.fromJson(reader)
        5 -> speed = nullableDoubleAdapter.fromJson(reader)
        6 -> heading = nullableDoubleAdapter.fromJson(reader)
        7 -> altitude = nullableDoubleAdapter.fromJson(reader)
        8 -> altitudeAccuracy = nullableDoubleAdapter.fromJson(reader)
        9 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
            "timestamp", reader)
        10 -> networkType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("networkType",
            "networkType", reader)
        11 -> wifiSSID = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wifiSSID",
            "wifiSSID", reader)
        12 -> wifiSignalStrength = nullableDoubleAdapter.fromJson(reader)
        13 -> lowPowerMode = nullableBooleanAdapter.fromJson(reader)
        14 -> carrierName = nullableStringAdapter.fromJson(reader)
        15 -> cellSignalStrength = nullableDoubleAdapter.fromJson(reader)
        16 -> osType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osType", "osType",
            reader)
        17 -> osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osVersion",
            "osVersion", reader)
        18 -> appVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appVersion",
            "appVersion", reader)
        19 -> deviceMake = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceMake",
            "deviceMake", reader)
        20 -> deviceModel = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceModel",
            "deviceModel", reader)
        21 -> audioSource = stringAdapter.fromJson(reader) ?: throw unexpectedNull("audioSource",
            "audioSource", reader)
        22 -> cellularCallActive = nullableBooleanAdapter.fromJson(reader)
        23 -> wifiConnected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("wifiConnected",
            "wifiConnected", reader)
        24 -> {
          rttEnabled = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 24 even when the JSON value is null, so an explicit null is passed on as
          // null rather than replaced by the default. For example, -1 and 0xfeffffff becomes
          // 0xfeffffff.
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included, and
          // raise no error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read, so the primary constructor can be used.
    if (mask0 == 0xfeffffff.toInt()) {
      // Arguments are evaluated in the order written, so when several required keys are missing,
      // the exception names activity before timestamp, and so on down the list.
      return CallDeviceData(
        latitude = latitude,
        longitude = longitude,
        accuracy = accuracy,
        activity = activity ?: throw missingProperty("activity", "activity", reader),
        battery = battery,
        speed = speed,
        heading = heading,
        altitude = altitude,
        altitudeAccuracy = altitudeAccuracy,
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        networkType = networkType ?: throw missingProperty("networkType", "networkType", reader),
        wifiSSID = wifiSSID ?: throw missingProperty("wifiSSID", "wifiSSID", reader),
        wifiSignalStrength = wifiSignalStrength,
        lowPowerMode = lowPowerMode,
        carrierName = carrierName,
        cellSignalStrength = cellSignalStrength,
        osType = osType ?: throw missingProperty("osType", "osType", reader),
        osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
        appVersion = appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
        deviceMake = deviceMake ?: throw missingProperty("deviceMake", "deviceMake", reader),
        deviceModel = deviceModel ?: throw missingProperty("deviceModel", "deviceModel", reader),
        audioSource = audioSource ?: throw missingProperty("audioSource", "audioSource", reader),
        cellularCallActive = cellularCallActive,
        wifiConnected = wifiConnected ?: throw missingProperty("wifiConnected", "wifiConnected",
            reader),
        rttEnabled = rttEnabled
      )
    } else {
      // Reads the volatile field once into a local, so the null check and the later use see the
      // same reference.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      var localConstructor: Constructor<CallDeviceData>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types must match the constructor exactly: the 25 property types, then the
        // Int mask and the marker type. timestamp and wifiConnected are primitive here, and any
        // mismatch throws NoSuchMethodException.
        localConstructor = CallDeviceData::class.java.getDeclaredConstructor(
          *arrayOf(Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java,
            String::class.java, Double::class.javaObjectType, Boolean::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER),
        )
        this.constructorRef = localConstructor
      }
      // Reached only when rttEnabled was absent, so mask0 is still -1 and bit 24 tells the
      // constructor to use rttEnabled's default. The trailing null fills the marker parameter, and
      // the other required values are still checked exactly as in the direct path.
      return localConstructor.newInstance(
        latitude,
        longitude,
        accuracy,
        activity ?: throw missingProperty("activity", "activity", reader),
        battery,
        speed,
        heading,
        altitude,
        altitudeAccuracy,
        timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        networkType ?: throw missingProperty("networkType", "networkType", reader),
        wifiSSID ?: throw missingProperty("wifiSSID", "wifiSSID", reader),
        wifiSignalStrength,
        lowPowerMode,
        carrierName,
        cellSignalStrength,
        osType ?: throw missingProperty("osType", "osType", reader),
        osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
        appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
        deviceMake ?: throw missingProperty("deviceMake", "deviceMake", reader),
        deviceModel ?: throw missingProperty("deviceModel", "deviceModel", reader),
        audioSource ?: throw missingProperty("audioSource", "audioSource", reader),
        cellularCallActive,
        wifiConnected ?: throw missingProperty("wifiConnected", "wifiConnected", reader),
        rttEnabled,
        mask0,
        null,
      )
    }
  }

  /**
   * Rejects a null value outright; callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: CallDeviceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 25 keys in the same order as options. Whether a null optional value appears as a
    // JSON null or its key is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("accuracy")
    nullableDoubleAdapter.toJson(writer, value_.accuracy)
    writer.name("activity")
    stringAdapter.toJson(writer, value_.activity)
    writer.name("battery")
    nullableDoubleAdapter.toJson(writer, value_.battery)
    writer.name("speed")
    nullableDoubleAdapter.toJson(writer, value_.speed)
    writer.name("heading")
    nullableDoubleAdapter.toJson(writer, value_.heading)
    writer.name("altitude")
    nullableDoubleAdapter.toJson(writer, value_.altitude)
    writer.name("altitudeAccuracy")
    nullableDoubleAdapter.toJson(writer, value_.altitudeAccuracy)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("networkType")
    stringAdapter.toJson(writer, value_.networkType)
    writer.name("wifiSSID")
    stringAdapter.toJson(writer, value_.wifiSSID)
    writer.name("wifiSignalStrength")
    nullableDoubleAdapter.toJson(writer, value_.wifiSignalStrength)
    writer.name("lowPowerMode")
    nullableBooleanAdapter.toJson(writer, value_.lowPowerMode)
    writer.name("carrierName")
    nullableStringAdapter.toJson(writer, value_.carrierName)
    writer.name("cellSignalStrength")
    nullableDoubleAdapter.toJson(writer, value_.cellSignalStrength)
    writer.name("osType")
    stringAdapter.toJson(writer, value_.osType)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("deviceMake")
    stringAdapter.toJson(writer, value_.deviceMake)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("audioSource")
    stringAdapter.toJson(writer, value_.audioSource)
    writer.name("cellularCallActive")
    nullableBooleanAdapter.toJson(writer, value_.cellularCallActive)
    writer.name("wifiConnected")
    // wifiConnected is non-null on the model, so the strict adapter never receives null here.
    booleanAdapter.toJson(writer, value_.wifiConnected)
    writer.name("rttEnabled")
    // rttEnabled is written even when it holds its constructor default, so re-reading the output
    // takes the direct constructor path.
    nullableBooleanAdapter.toJson(writer, value_.rttEnabled)
    writer.endObject()
  }
}
