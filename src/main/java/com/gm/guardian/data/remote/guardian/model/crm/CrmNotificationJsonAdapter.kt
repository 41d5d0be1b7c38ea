/*
 * Converts CrmNotification values to and from JSON objects with three delegate adapters taken from
 * the supplied Moshi instance. fromJson matches keys by their index in the options table, skips
 * unknown keys, and requires id, title and body while allowing campaignId to be absent or null.
 * toJson writes the four properties in a fixed order and rejects a null value.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrmNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CrmNotification>() {
  /**
   * The index of each name here must match the branches in fromJson; "campaignId" is index 3.
   */
  private val options: Options = Options.of("id", "title", "body", "campaignId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "campaignId")

  /**
   * The capacity of 37 equals the text length (21 + 15 + 1 characters).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CrmNotification").append(')') }

  override fun fromJson(reader: JsonReader): CrmNotification {
    var id: Long? = null
    var title: String? = null
    var body: String? = null
    var campaignId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull immediately; a missing id is caught after the
        // loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        // Null or missing both leave campaignId null, and no error is raised.
        3 -> campaignId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // An unmatched name is still unread, so the name and then its value are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required property that never appeared throws missingProperty naming it.
    return CrmNotification(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        campaignId = campaignId
    )
  }

  /**
   * Writing null is refused; callers need a null-safe wrapper for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: CrmNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("campaignId")
    nullableLongAdapter.toJson(writer, value_.campaignId)
    writer.endObject()
  }
}
