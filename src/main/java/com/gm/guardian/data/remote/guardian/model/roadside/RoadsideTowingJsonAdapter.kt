/*
 * Reads and writes RoadsideTowing as JSON through Moshi. fromJson records in a bit mask which of
 * the four brand keys arrived. It then builds the object directly when all four were present, or
 * through Kotlin's default-argument constructor otherwise. toJson writes all four keys every time.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RoadsideTowingJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideTowing>() {
  /**
   * selectName returns a key's index in this list, which fixes the case numbers in fromJson, or -1
   * for an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buick", "gmc", "chevrolet",
      "cadillac")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "buick")

  /**
   * Caches the reflected constructor; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RoadsideTowing>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RoadsideTowing").append(')')
  }

  public override fun fromJson(reader: JsonReader): RoadsideTowing {
    var buick: String? = null
    var gmc: String? = null
    var chevrolet: String? = null
    var cadillac: String? = null
    // A set bit means use the default; reading buick, gmc, chevrolet or cadillac clears bit 0, 1,
    // 2 or 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws, while an absent key keeps its default; a repeated key
          // overwrites the earlier value.
          buick = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buick", "buick", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          gmc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gmc", "gmc", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          chevrolet = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chevrolet", "chevrolet", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          cadillac = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cadillac", "cadillac", reader)
          mask0 = mask0 and (8.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 3 cleared is -16, meaning every key was read.
    if (mask0 == -16) {
      return RoadsideTowing(buick as String, gmc as String, chevrolet as String, cadillac as String)
    }
    var constructorRef = this.constructorRef
            if (constructorRef == null) {
      // Uses the synthetic constructor that takes the mask and a marker; with only buick and gmc
      // present the mask is -4, so chevrolet and cadillac get their defaults.
      constructorRef = RoadsideTowing::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    return constructorRef.newInstance(buick, gmc, chevrolet, cadillac, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: RoadsideTowing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buick")
    this.stringAdapter.toJson(writer, value_.buick)
    writer.name("gmc")
    this.stringAdapter.toJson(writer, value_.gmc)
    writer.name("chevrolet")
    this.stringAdapter.toJson(writer, value_.chevrolet)
    writer.name("cadillac")
    this.stringAdapter.toJson(writer, value_.cadillac)
    writer.endObject()
  }
}
