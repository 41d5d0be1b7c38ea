/*
 * Reads and writes MotorcycleConsentAccepted as a JSON object with the single key
 * motorcycleConsentAcceptedVersionCode, using Moshi's primitive long adapter for the value.
 * fromJson loops over every key, keeps the last value of the matching one and skips the others. It
 * throws if the key never appeared. toJson writes that one key and rejects a null object.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class MotorcycleConsentAcceptedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MotorcycleConsentAccepted>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("motorcycleConsentAcceptedVersionCode")

  /**
   * The primitive long type is requested because the property is a non-null Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "motorcycleConsentAcceptedVersionCode")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MotorcycleConsentAccepted").append(')') }

  public override fun fromJson(reader: JsonReader): MotorcycleConsentAccepted {
    var motorcycleConsentAcceptedVersionCode: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> motorcycleConsentAcceptedVersionCode = longAdapter.fromJson(reader) ?: throw
            // A null value and a missing key are both errors but are reported differently: this
            // call names the null value, and the check below names the absent key.
            unexpectedNull("motorcycleConsentAcceptedVersionCode",
            "motorcycleConsentAcceptedVersionCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the result is built, so the reader ends up past this object's closing
    // brace for whatever reads next.
    reader.endObject()
    return MotorcycleConsentAccepted(
        motorcycleConsentAcceptedVersionCode = motorcycleConsentAcceptedVersionCode ?: throw
            missingProperty("motorcycleConsentAcceptedVersionCode",
            "motorcycleConsentAcceptedVersionCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MotorcycleConsentAccepted?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("motorcycleConsentAcceptedVersionCode")
    longAdapter.toJson(writer, value_.motorcycleConsentAcceptedVersionCode)
    writer.endObject()
  }
}
