/*
 * Converts between JSON objects and InstabugModel with Moshi, reading and writing only the "id"
 * string. fromJson notes in a bitmask whether "id" was seen. It then calls the primary
 * constructor, or, when "id" is absent, a constructor that fills in defaults; that constructor is
 * found by reflection once and then cached.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstabugModelJsonAdapter(moshi: Moshi) : JsonAdapter<InstabugModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  // Cached synthetic constructor used when the default value of a property is needed
  @Volatile
  private var constructorRef: Constructor<InstabugModel>? = null

  /**
   * Capacity 35 is the exact result length: 21 prefix characters, 13 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("InstabugModel").append(')')
  }

  override fun fromJson(reader: JsonReader): InstabugModel {
    var id: String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options, or -1 without consuming an unknown name, which
      // the else branch then skips along with its value.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bit 0 was cleared, meaning "id" was read. If "id" never appeared, mask0
    // stays -1 and the defaulting constructor is used instead.
    if (mask0 == 0xfffffffe.toInt()) {
      return InstabugModel(
          id = id as String
      )
    } else {
      val localConstructor: Constructor<InstabugModel> = this.constructorRef
          ?: InstabugModel::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InstabugModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
