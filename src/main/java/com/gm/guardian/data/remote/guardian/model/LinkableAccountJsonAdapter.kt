/*
 * Maps LinkableAccount to and from a JSON object holding an "accountNumber" string and a
 * "vehicles" array. Each array element goes through the adapter Moshi returns for
 * List<LinkableAccountVehicle>, so vehicle parsing and its errors come from that element adapter.
 * fromJson accepts the keys in any order and ignores unknown ones. It requires both keys to be
 * present and non-null before building the result.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LinkableAccountJsonAdapter(moshi: Moshi) : JsonAdapter<LinkableAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountNumber", "vehicles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountNumber")

  /**
   * Types.newParameterizedType builds the generic List<LinkableAccountVehicle> type, so Moshi can
   * resolve a list adapter that reads and writes each element with the vehicle adapter.
   */
  private val listOfLinkableAccountVehicleAdapter:
      JsonAdapter<List<LinkableAccountVehicle>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, LinkableAccountVehicle::class.java), emptySet(), "vehicles")

  /**
   * Capacity 37 equals 21 prefix characters, 15 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LinkableAccount").append(')')
  }

  override fun fromJson(reader: JsonReader): LinkableAccount {
    var accountNumber: String? = null
    var vehicles: List<LinkableAccountVehicle>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accountNumber", "accountNumber", reader)
        1 -> vehicles = listOfLinkableAccountVehicleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("vehicles", "vehicles", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LinkableAccount(
        accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber",
            "accountNumber", reader),
        vehicles = vehicles ?: throw Util.missingProperty("vehicles", "vehicles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkableAccount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountNumber")
    stringAdapter.toJson(writer, value_.accountNumber)
    writer.name("vehicles")
    listOfLinkableAccountVehicleAdapter.toJson(writer, value_.vehicles)
    writer.endObject()
  }
}
