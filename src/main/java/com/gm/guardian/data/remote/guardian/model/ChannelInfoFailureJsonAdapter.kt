/*
 * Reads and writes ChannelInfoFailure as a JSON object with one time field. While reading,
 * fromJson tracks in a bitmask whether time appeared. If it did, the plain constructor is called.
 * If not, the default-arguments constructor is used so that time falls back to the current clock.
 * That constructor is looked up once and cached in a volatile field. toJson always writes time.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class ChannelInfoFailureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelInfoFailure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<ChannelInfoFailure>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ChannelInfoFailure").append(')')
  }

  override fun fromJson(reader: JsonReader): ChannelInfoFailure {
    var time: Long? = 0L
    // All bits start set, and clearing bit 0 records that time was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // time
          time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          // A JSON null for time throws instead of falling back to the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("USELESS_CAST")
    if (mask0 == 0xfffffffe.toInt()) {
      return ChannelInfoFailure(
        time = time!!
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ChannelInfoFailure> = this.constructorRef ?:
          ChannelInfoFailure::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bit 0 is still set here, so the constructor ignores the 0L placeholder and uses its own
      // default.
      return localConstructor.newInstance(
          time,
          mask0,
          null as Object?,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChannelInfoFailure?) {
    // Null values can only be written after wrapping the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
