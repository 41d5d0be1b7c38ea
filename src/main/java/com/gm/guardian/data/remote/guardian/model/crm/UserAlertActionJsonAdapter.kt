/*
 * Converts UserAlertAction to and from a JSON object for Moshi. fromJson gathers the three keys
 * into nullable locals and rejects an explicit null for alertId or type at once, but a missing one
 * only after the object ends. timestamp may be null or absent, and toJson writes all three keys.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAlertActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserAlertAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alertId", "type", "timestamp")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "alertId")

  private val actionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(ActionType::class.java,
      emptySet(), "type")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserAlertAction").append(')') }

  override fun fromJson(reader: JsonReader): UserAlertAction {
    // alertId and type are held as nullable so that null can mean the key has not been seen yet.
    var alertId: Long? = null
    var type: ActionType? = null
    var timestamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null for a required key fails right here, before the rest of the object
            // is read.
            alertId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertId", "alertId", reader)
        }
        1 -> {
            type = actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        // timestamp accepts an explicit null and stays null when the key is absent.
        2 -> timestamp = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAlertAction(
        alertId = alertId ?: throw Util.missingProperty("alertId", "alertId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAlertAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertId")
    longAdapter.toJson(writer, value_.alertId)
    writer.name("type")
    actionTypeAdapter.toJson(writer, value_.type)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
