/*
 * Converts CrmAlert values to and from JSON objects using delegate adapters that are fetched once
 * from the supplied Moshi instance and reused on every call. fromJson reads keys in any order,
 * matches each against the options table by index, and keeps every value in a nullable local until
 * the object ends. It then builds the CrmAlert and throws if id, title, body, style or buttons are
 * absent or explicitly null; every other field may stay null. toJson writes all fourteen
 * properties in one fixed order, whatever order the input arrived in.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CrmAlertJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CrmAlert>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson; for example "priority" is sixth from zero, so it lands in branch 6.
   */
  private val options: Options = Options.of("id", "startTime", "endTime", "delayInMinutes",
      "maxTimesShown", "always", "priority", "title", "body", "image", "style", "type", "media",
      "buttons")

  /**
   * Non-null Long, used only for id; the last argument only names the property in Moshi's lookup
   * error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * Boxed Long type so that a JSON null reads back as null; this one adapter serves startTime,
   * endTime, delayInMinutes and maxTimesShown despite its "startTime" label.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "startTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "always")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  /**
   * Shared by title and body; the callers turn a null result into an error because both properties
   * are required.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val alertStyleAdapter: JsonAdapter<AlertStyle> = moshi.adapter(AlertStyle::class.java,
      emptySet(), "style")

  private val nullableAlertTypeAdapter: JsonAdapter<AlertType?> = moshi.adapter(
      AlertType::class.java, emptySet(), "type")

  private val nullableMediaCrmAdapter: JsonAdapter<MediaCrm?> = moshi.adapter(MediaCrm::class.java,
      emptySet(), "media")

  /**
   * Builds the List<AlertButton> type at runtime so Moshi can pick an adapter for the element
   * type.
   */
  private val listOfAlertButtonAdapter: JsonAdapter<List<AlertButton>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlertButton::class.java),
      emptySet(), "buttons")

  /**
   * The capacity of 30 is the exact length of the text produced (21 + 8 + 1 characters).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("CrmAlert").append(')') }

  /**
   * Every local starts as null so that, after the loop, an absent key can be told apart from a
   * value that was read.
   */
  override fun fromJson(reader: JsonReader): CrmAlert {
    var id: Long? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var delayInMinutes: Long? = null
    var maxTimesShown: Long? = null
    var always: Boolean? = null
    var priority: Int? = null
    var title: String? = null
    var body: String? = null
    var image: String? = null
    var style: AlertStyle? = null
    var type: AlertType? = null
    var media: MediaCrm? = null
    var buttons: List<AlertButton>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name when it matches an option and returns that option's index, or
      // returns -1 without consuming it when there is no match.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails here with unexpectedNull, while a key that never
          // appears fails later with missingProperty.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // A repeated key simply overwrites the earlier value, so the last occurrence wins.
          startTime = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          endTime = nullableLongAdapter.fromJson(reader)
        }
        3 -> {
          delayInMinutes = nullableLongAdapter.fromJson(reader)
        }
        4 -> {
          maxTimesShown = nullableLongAdapter.fromJson(reader)
        }
        5 -> {
          always = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          priority = nullableIntAdapter.fromJson(reader)
        }
        7 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        8 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        }
        9 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          style = alertStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
              reader)
        }
        11 -> {
          type = nullableAlertTypeAdapter.fromJson(reader)
        }
        12 -> {
          media = nullableMediaCrmAdapter.fromJson(reader)
        }
        13 -> {
          buttons = listOfAlertButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttons",
              "buttons", reader)
        }
        -1 -> {
          // The name was not consumed by selectName, so both the name and its whole value must be
          // skipped to keep the reader aligned for the next hasNext call.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input holding id, title, body and style but no buttons passes the loop and then
    // throws missingProperty for "buttons" here.
    return CrmAlert(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        style = style ?: throw Util.missingProperty("style", "style", reader),
        buttons = buttons ?: throw Util.missingProperty("buttons", "buttons", reader),
        startTime = startTime,
        endTime = endTime,
        delayInMinutes = delayInMinutes,
        maxTimesShown = maxTimesShown,
        always = always,
        priority = priority,
        image = image,
        type = type,
        media = media
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; nullable callers must wrap this
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CrmAlert?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table, so output order does not depend on
    // how the value was read.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("startTime")
    nullableLongAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableLongAdapter.toJson(writer, value_.endTime)
    writer.name("delayInMinutes")
    nullableLongAdapter.toJson(writer, value_.delayInMinutes)
    writer.name("maxTimesShown")
    nullableLongAdapter.toJson(writer, value_.maxTimesShown)
    writer.name("always")
    nullableBooleanAdapter.toJson(writer, value_.always)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value_.priority)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("style")
    alertStyleAdapter.toJson(writer, value_.style)
    writer.name("type")
    nullableAlertTypeAdapter.toJson(writer, value_.type)
    writer.name("media")
    nullableMediaCrmAdapter.toJson(writer, value_.media)
    writer.name("buttons")
    listOfAlertButtonAdapter.toJson(writer, value_.buttons)
    writer.endObject()
  }
}
