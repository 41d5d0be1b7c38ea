/*
 * Converts a DeprecationNotification to and from a JSON object with two boolean properties.
 * fromJson matches each name by its index in options and clears one bit of mask for each property
 * it finds, skipping unknown names along with their values. If both properties were present, it
 * calls the normal constructor. Otherwise it calls the synthetic defaults constructor through
 * reflection, passing mask so that missing properties take their declared defaults, and caches
 * that constructor in constructorRef after the first lookup. toJson always writes both properties.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeprecationNotificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeprecationNotification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notificationSent", "inAppSent")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "notificationSent")

  override fun fromJson(reader: JsonReader): DeprecationNotification {
    var notificationSent: Boolean? = false
    var inAppSent: Boolean? = false
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of falling back to the false default.
          notificationSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationSent",
              "notificationSent", reader)
          // A cleared bit marks a property that was present in the JSON
          mask = mask and 0x1.inv()
        }
        1 -> {
          inAppSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inAppSent", "inAppSent",
              reader)
          // A cleared bit marks a property that was present in the JSON
          mask = mask and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both names were seen; if only
    // notificationSent is present, mask is 0xfffffffe and the reflective path runs.
    return if (mask == 0xfffffffc.toInt()) {
      DeprecationNotification(
          notificationSent = notificationSent!!,
          inAppSent = inAppSent!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeprecationNotification> = this.constructorRef
          ?: DeprecationNotification::class.java.getDeclaredConstructor(
	      Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
	      Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(notificationSent, inAppSent, mask, null)
    }
  }

  @Volatile
  private var constructorRef: Constructor<DeprecationNotification>? = null
  public override fun toJson(writer: JsonWriter, value_: DeprecationNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationSent")
    booleanAdapter.toJson(writer, value_.notificationSent)
    writer.name("inAppSent")
    booleanAdapter.toJson(writer, value_.inAppSent)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("DeprecationNotification").append(')') }
}
