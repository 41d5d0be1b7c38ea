/*
 * Converts InfoLogResponse to and from JSON; all four keys id, timestamp, type and data are
 * required, and none may be null. Reading matches each key by its index in options, skips unknown
 * keys and keeps the last value of a repeated key. After the object closes, any property still
 * unset throws a JsonDataException for a missing property. An explicit null throws at the moment
 * it is read.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InfoLogResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InfoLogResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp", "type", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val infoLogTypeAdapter: JsonAdapter<InfoLogType> = moshi.adapter<InfoLogType>(InfoLogType::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "data")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InfoLogResponse").append(')') }

  public override fun fromJson(reader: JsonReader): InfoLogResponse {
    var id: Long? = null
    var timestamp: Long? = null
    var type: InfoLogType? = null
    var `data_`: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timestamp", "timestamp", reader)
        }

        2 -> {
          // The enum adapter reads the constant by name and throws when the name matches no
          // constant.
          type = infoLogTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }

        3 -> {
          // Errors name the property data_ and the JSON key data.
          `data_` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
      }
    }
    reader.endObject()
    // No mask is kept because no property has a default, so a null here means the key never
    // appeared.
    var result: InfoLogResponse = InfoLogResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      data = `data_` ?: throw Util.missingProperty("data_", "data", reader)
    )
    return result
   }

  public override fun toJson(writer: JsonWriter, `value`: InfoLogResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, `value`.id)
    writer.name("timestamp")
    longAdapter.toJson(writer, `value`.timestamp)
    writer.name("type")
    // Every field is non-null, so writing never emits a JSON null.
    infoLogTypeAdapter.toJson(writer, `value`.type)
    writer.name("data")
    stringAdapter.toJson(writer, `value`.`data`)
    writer.endObject()
  }
}
