/*
 * Converts DeviceDetails to and from a JSON object with five nullable string properties. Only
 * deviceOs has a declared default, so bit 0 of mask is the only presence bit that fromJson tracks.
 * When deviceOs appears in the JSON, the plain constructor receives whatever was read, even an
 * explicit null. When it is absent, the cached synthetic defaults constructor is called
 * reflectively with mask, and deviceOs becomes "ANDROID". toJson writes the properties in a fixed
 * order and rejects a null root value.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceOs", "deviceVersion",
      "deviceMake", "deviceModel", "appVersion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "deviceOs")

  override fun fromJson(reader: JsonReader): DeviceDetails {
    var deviceOs: String? = null
    var deviceVersion: String? = null
    var deviceMake: String? = null
    var deviceModel: String? = null
    var appVersion: String? = null
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is kept here as null, and the "ANDROID" default is not used.
          deviceOs = nullableStringAdapter.fromJson(reader)
          // A cleared bit marks a property that was present in the JSON
          mask = mask and 0x1.inv()
        }
        // These properties have no default, so their presence is not tracked, and a missing one
        // stays null.
        1 -> deviceVersion = nullableStringAdapter.fromJson(reader)
        2 -> deviceMake = nullableStringAdapter.fromJson(reader)
        3 -> deviceModel = nullableStringAdapter.fromJson(reader)
        4 -> appVersion = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, which means deviceOs was present.
    return if (mask == 0xfffffffe.toInt()) {
      DeviceDetails(
          deviceOs = deviceOs,
          deviceVersion = deviceVersion,
          deviceMake = deviceMake,
          deviceModel = deviceModel,
          appVersion = appVersion
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceDetails> = this.constructorRef
          ?: DeviceDetails::class.java.getDeclaredConstructor(String::class.java,
	      String::class.java, String::class.java, String::class.java, String::class.java,
	      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask tells the constructor which
      // defaults to apply.
      localConstructor.newInstance(deviceOs, deviceVersion, deviceMake, deviceModel, appVersion, mask, null)
    }
  }

  @Volatile
  private var constructorRef: Constructor<DeviceDetails>? = null
  public override fun toJson(writer: JsonWriter, value_: DeviceDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceOs")
    nullableStringAdapter.toJson(writer, value_.deviceOs)
    writer.name("deviceVersion")
    nullableStringAdapter.toJson(writer, value_.deviceVersion)
    writer.name("deviceMake")
    nullableStringAdapter.toJson(writer, value_.deviceMake)
    writer.name("deviceModel")
    nullableStringAdapter.toJson(writer, value_.deviceModel)
    writer.name("appVersion")
    nullableStringAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DeviceDetails").append(')') }
}
