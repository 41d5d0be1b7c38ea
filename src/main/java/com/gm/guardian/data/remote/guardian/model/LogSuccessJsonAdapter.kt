/*
 * Converts LogSuccess to and from JSON with one timeSeconds number, which may be absent so that
 * the class default applies. fromJson records which parameters were read in a bit mask. When
 * timeSeconds was read, it calls the primary constructor. Otherwise it looks up, once, the
 * constructor that takes a parameter mask and marker, and passes it the mask.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LogSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<LogSuccess>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeSeconds")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeSeconds")

  @Volatile
  private var constructorRef: Constructor<LogSuccess>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LogSuccess)"

  override fun fromJson(reader: JsonReader): LogSuccess {
    var localConstructor: Constructor<LogSuccess>? = constructorRef
    var timeSeconds: Long? = 0L
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeSeconds = longAdapter.fromJson(reader) ?: throw unexpectedNull("timeSeconds",
              "timeSeconds", reader)
          // Clears bit 0, turning -1 into -2, to mark timeSeconds as supplied.
          mask1 = mask1 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter was read, so the primary constructor can be used directly
    if (mask1 == -2) {
      return LogSuccess(timeSeconds = timeSeconds as Long)
    }
    if (localConstructor == null) {
      localConstructor = LogSuccess::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // Bit 0 still set in the mask makes the constructor ignore the placeholder 0L and compute the
    // current-time default.
    return localConstructor.newInstance(
        timeSeconds,
        mask1, null)
  }

  override fun toJson(writer: JsonWriter, value_: LogSuccess?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeSeconds")
    longAdapter.toJson(writer, value_.timeSeconds)
    writer.endObject()
  }
}
