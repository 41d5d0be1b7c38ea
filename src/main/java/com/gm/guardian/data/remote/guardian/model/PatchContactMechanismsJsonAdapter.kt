/*
 * Converts the contact mechanism patch body to and from a JSON object with one required array key,
 * contactMechanismDetails. The element type's adapter is looked up from the Moshi instance when
 * this adapter is built. fromJson and toJson both pass the list through that adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class PatchContactMechanismsJsonAdapter(moshi: Moshi) : JsonAdapter<PatchContactMechanisms>() {

  private val options: JsonReader.Options = JsonReader.Options.of("contactMechanismDetails")

  /**
   * Types.newParameterizedType builds the full List<ContactMechanismDetails> type, so Moshi
   * converts each element with the adapter it holds for ContactMechanismDetails.
   */
  private val listOfContactMechanismDetailsAdapter: JsonAdapter<List<ContactMechanismDetails>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ContactMechanismDetails::class.java), emptySet(),
      "contactMechanismDetails")

  override fun toString(): String = "GeneratedJsonAdapter(PatchContactMechanisms)"

  override fun fromJson(reader: JsonReader): PatchContactMechanisms {
    var contactMechanismDetails: List<ContactMechanismDetails>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty array is accepted as an empty list. Only a JSON null for this key throws
          // here.
          contactMechanismDetails = listOfContactMechanismDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contactMechanismDetails", "contactMechanismDetails", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appears, missingProperty is thrown after endObject.
    return PatchContactMechanisms(
      contactMechanismDetails = contactMechanismDetails ?: throw Util.missingProperty("contactMechanismDetails",
          "contactMechanismDetails", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatchContactMechanisms?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contactMechanismDetails")
    listOfContactMechanismDetailsAdapter.toJson(writer, value.contactMechanismDetails)
    writer.endObject()
  }
}
