/*
 * Converts VersionDetails to and from JSON with Moshi. fromJson walks the object's keys, matches
 * each one by index through options and hands its value to the adapter for that type. Unknown keys
 * are skipped, and a JSON null for versionCode, versionName or explicit throws at once. When
 * explicit was present it calls the constructor directly; otherwise it uses the default-argument
 * constructor, so explicit gets its declared default. toJson writes all six fields in a fixed
 * order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VersionDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionDetails>() {

  /**
   * Each name's position here is the branch number that selectName returns in fromJson, so this
   * list and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("versionCode", "versionName",
      "requiredDate", "reminderDate", "url", "explicit")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "versionCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "versionName")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "requiredDate")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "explicit")

  @Volatile
  private var constructorRef: Constructor<VersionDetails>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("VersionDetails").append(')')
  }

  /**
   * A required key that never appears is caught after the loop by missingProperty, which is
   * separate from the JSON-null checks inside the loop.
   */
  override fun fromJson(reader: JsonReader): VersionDetails {
    var versionCode: Long? = null

    var versionName: String? = null

    var requiredDate: Long? = null

    var reminderDate: Long? = null

    var url: String? = null

    // The initial false is only a placeholder: when the key is absent, bit 5 stays set and the
    // constructor uses the declared default instead.
    var explicit: Boolean? = false
    // Bit 5 is cleared once "explicit" is read, so the default-value constructor can be skipped
    var __mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          versionCode = longAdapter.fromJson(reader)
          if (versionCode == null) {
            throw Util.unexpectedNull("versionCode", "versionCode", reader)
          }
        }
        1 -> {
          versionName = stringAdapter.fromJson(reader)
          if (versionName == null) {
            throw Util.unexpectedNull("versionName", "versionName", reader)
          }
        }
        2 -> requiredDate = nullableLongAdapter.fromJson(reader)
        3 -> reminderDate = nullableLongAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        5 -> {
          explicit = booleanAdapter.fromJson(reader)
          if (explicit == null) {
            throw Util.unexpectedNull("explicit", "explicit", reader)
          }
          // 0xffffffdf is -1 with bit 5 (value 32) cleared, so the mask goes from -1 to -33.
          __mask = __mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // This is true only when explicit was read, so every argument has a real value and the primary
    // constructor runs without reflection.
    return if (__mask == 0xffffffdf.toInt()) {
      VersionDetails(
          versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
          reader),
          versionName = versionName ?: throw Util.missingProperty("versionName", "versionName",
          reader),
          requiredDate = requiredDate,
          reminderDate = reminderDate,
          url = url,
          explicit = explicit!!
      )
    } else {
      // These parameter types match Kotlin's synthetic default-argument constructor: the six
      // properties, an Int mask and a marker. getDeclaredConstructor throws if the class no longer
      // has that signature.
      val localConstructor: Constructor<VersionDetails> = this.constructorRef ?:
          VersionDetails::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Set bits in the mask tell the constructor which arguments to replace with defaults. Here
      // bit 5 makes it ignore the placeholder false, and the trailing null fills the marker slot.
      localConstructor.newInstance(
          versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
          versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
          requiredDate,
          reminderDate,
          url,
          explicit,
          __mask,
          null
      )
    }
  }

  /**
   * Nullable fields are written as well; a JsonWriter drops null values unless serializeNulls is
   * enabled.
   */
  override fun toJson(writer: JsonWriter, value_: VersionDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versionCode")
    longAdapter.toJson(writer, value_.versionCode)
    writer.name("versionName")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("requiredDate")
    nullableLongAdapter.toJson(writer, value_.requiredDate)
    writer.name("reminderDate")
    nullableLongAdapter.toJson(writer, value_.reminderDate)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("explicit")
    booleanAdapter.toJson(writer, value_.explicit)
    writer.endObject()
  }
}
