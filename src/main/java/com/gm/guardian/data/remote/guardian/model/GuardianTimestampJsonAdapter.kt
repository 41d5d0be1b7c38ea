/*
 * Converts GuardianTimestamp to and from a JSON object with six time fields. fromJson reads each
 * name through the options table and records every field it sees by clearing one bit in a mask. If
 * all six were present it calls the constructor directly. Otherwise it calls Kotlin's
 * default-arguments constructor through reflection, so absent fields take their declared defaults.
 * toJson always writes all six names in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class GuardianTimestampJsonAdapter(moshi: Moshi) :
  JsonAdapter<GuardianTimestamp>() {

  /**
   * selectName returns a name's position in this list, so this order fixes both the when branch in
   * fromJson and the mask bit each field clears; unlisted names give -1.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "channelInfoFailureTime",
      "inAppRatingRequestTime",
      "lastSentLowBatteryTime",
      "unableToActivateNextTriggerTime",
      "addNewOnStarLinkNextTriggerTime",
      "santaLocationTime"
      )

  /**
   * Used for the four non-nullable fields.
   */
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.java, emptySet(), "channelInfoFailureTime")
  /**
   * Used for the two nullable fields, so an explicit JSON null is accepted and stored as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "unableToActivateNextTriggerTime")

  @Volatile
  private var constructorRef: Constructor<GuardianTimestamp>? = null

  override fun toString(): String =
    buildString(39) {
      append("GeneratedJsonAdapter(").append("GuardianTimestamp").append(')')
    }

  override fun fromJson(reader: JsonReader): GuardianTimestamp {
    // Starts with all 32 bits set; field n clears bit n when read, so a bit still set afterwards
    // means that field was absent from the JSON.
    var mask = -1
    // Placeholders for absent fields; when a field's mask bit stays set, the defaults constructor
    // ignores this value and uses the declared default.
    var channelInfoFailureTime = 0L
    var inAppRatingRequestTime = 0L
    var lastSentLowBatteryTime = 0L
    var unableToActivateNextTriggerTime: Long? = null
    var addNewOnStarLinkNextTriggerTime: Long? = null
    var santaLocationTime = 0L

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null for this non-nullable field raises an error naming the field instead of storing
          // a value.
          channelInfoFailureTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "channelInfoFailureTime", "channelInfoFailureTime", reader
            )
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          inAppRatingRequestTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "inAppRatingRequestTime", "inAppRatingRequestTime", reader
            )
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          lastSentLowBatteryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastSentLowBatteryTime", "lastSentLowBatteryTime", reader
            )
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          // An explicit null still clears bit 3, so it overrides any default declared for this
          // field.
          unableToActivateNextTriggerTime = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }

        4 -> {
          addNewOnStarLinkNextTriggerTime = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }

        5 -> {
          santaLocationTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "santaLocationTime", "santaLocationTime", reader
            )
          mask = mask and 0xffffffdf.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields leave the mask untouched, so they never affect which constructor is
          // chosen.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is the mask with the low six bits cleared, meaning every field was present.
    // Example: JSON lacking only santaLocationTime leaves bit 5 set, giving 0xffffffe0, so the
    // reflective path runs.
    @Suppress("KotlinConstantConditions") if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") return GuardianTimestamp(
        channelInfoFailureTime = channelInfoFailureTime,
        inAppRatingRequestTime = inAppRatingRequestTime,
        lastSentLowBatteryTime = lastSentLowBatteryTime,
        unableToActivateNextTriggerTime = unableToActivateNextTriggerTime,
        addNewOnStarLinkNextTriggerTime = addNewOnStarLinkNextTriggerTime,
        santaLocationTime = santaLocationTime,
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = constructorRef ?: GuardianTimestamp::class.java.getDeclaredConstructor(
      Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
      Long::class.javaPrimitiveType, Long::class.javaObjectType,
      Long::class.javaObjectType, Long::class.javaPrimitiveType,
      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
    // The mask goes in the bitmask parameter, telling the constructor which arguments to replace
    // with defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      channelInfoFailureTime,
      inAppRatingRequestTime,
      lastSentLowBatteryTime,
      unableToActivateNextTriggerTime,
      addNewOnStarLinkNextTriggerTime,
      santaLocationTime,
      mask,
      /* DefaultConstructorMarker */
      null
      )
  }

  override fun toJson(writer: JsonWriter, value_: GuardianTimestamp?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }
    // Names are written in the same order as the options table.
    writer.beginObject()
    writer.name("channelInfoFailureTime")
    longAdapter.toJson(writer, value_.channelInfoFailureTime)
    writer.name("inAppRatingRequestTime")
    longAdapter.toJson(writer, value_.inAppRatingRequestTime)
    writer.name("lastSentLowBatteryTime")
    longAdapter.toJson(writer, value_.lastSentLowBatteryTime)
    writer.name("unableToActivateNextTriggerTime")
    nullableLongAdapter.toJson(writer, value_.unableToActivateNextTriggerTime)
    writer.name("addNewOnStarLinkNextTriggerTime")
    nullableLongAdapter.toJson(writer, value_.addNewOnStarLinkNextTriggerTime)
    writer.name("santaLocationTime")
    longAdapter.toJson(writer, value_.santaLocationTime)

    writer.endObject()
  }
}
