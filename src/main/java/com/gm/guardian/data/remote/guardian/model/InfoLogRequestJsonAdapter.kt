/*
 * Converts InfoLogRequest to and from JSON with the keys id, timestamp, type and data, where type
 * and data may be null or absent. Reading walks the object once. It matches each key by its index
 * in options, skips unknown keys and records in a bit mask which keys were seen. When all four
 * keys appear, the normal constructor is called. Otherwise a reflective constructor that takes the
 * mask fills the missing properties with their declared defaults; that constructor is looked up
 * once and then cached.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InfoLogRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InfoLogRequest>() {
  /**
   * Stored after the first lookup; threads that race may each find and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<InfoLogRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp", "type", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val nullableInfoLogTypeAdapter: JsonAdapter<InfoLogType?>
      = moshi.adapter<InfoLogType?>(InfoLogType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "data")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InfoLogRequest").append(')') }

  public override fun fromJson(reader: JsonReader): InfoLogRequest {
    // These start non-null, so id!!, timestamp!! and the long parameters of the reflective call
    // succeed whether or not the key was read.
    var id: Long? = 0L
    var timestamp: Long? = 0L
    var type: InfoLogType? = null
    var data: String? = null
    reader.beginObject()

    // Each cleared bit marks a property that was present in the JSON.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id or timestamp throws a JsonDataException naming the path;
          // null is accepted for type and data.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Bit 0 is id, bit 1 timestamp, bit 2 type and bit 3 data. A repeated key overwrites the
          // value and clears the same bit again.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timestamp", "timestamp", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          type = nullableInfoLogTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          data = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // With all four bits cleared the mask is 0xfffffff0. For example, JSON with only id and type
    // leaves 0xfffffffa, so set bits 1 and 3 send timestamp and data to their defaults.
    if (mask == 0xfffffff0.toInt()) {
      return InfoLogRequest(id!!, timestamp!!, type, data)
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<InfoLogRequest>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
            InfoLogRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, InfoLogType::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter that sets this constructor apart from the
      // public one.
      return localConstructor.newInstance(id, timestamp, type, data, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: InfoLogRequest?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, `value`.id)
    writer.name("timestamp")
    longAdapter.toJson(writer, `value`.timestamp)
    writer.name("type")
    // type and data go through the nullable adapters, so a null value is handed to the writer
    // instead of throwing.
    nullableInfoLogTypeAdapter.toJson(writer, `value`.type)
    writer.name("data")
    nullableStringAdapter.toJson(writer, `value`.data)
    writer.endObject()
  }
}
