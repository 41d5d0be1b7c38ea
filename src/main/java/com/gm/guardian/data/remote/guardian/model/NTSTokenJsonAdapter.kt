/*
 * Converts NTSToken to and from a JSON object with the keys dateCreated, iceServers and ttl.
 * Unlike the data-class adapters, fromJson treats every key as optional. It collects whatever keys
 * it finds, then creates an NTSToken with its defaults and overwrites only the fields that were
 * read. The server list goes through a parameterized list adapter from Moshi that reads each
 * element as NTSToken.IceServer. toJson always writes all three keys.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class NTSTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NTSToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dateCreated", "iceServers",
      "ttl")

  /**
   * This one long adapter serves both dateCreated and ttl.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "dateCreated")

  private val listOfIceServerAdapter: JsonAdapter<List<NTSToken.IceServer>> =
      moshi.adapter<List<NTSToken.IceServer>>(Types.newParameterizedType(MutableList::class.java,
      NTSToken.IceServer::class.java), emptySet(), "iceServers")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("NTSToken").append(')') }

  public override fun fromJson(reader: JsonReader): NTSToken {
    var dateCreated: Long? = null
    var iceServers: List<NTSToken.IceServer>? = null
    var ttl: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dateCreated = longAdapter.fromJson(reader) ?: throw unexpectedNull("dateCreated",
            "dateCreated", reader)
        // A key that is present with a null value is rejected, but a missing key leaves the
        // default empty list.
        1 -> iceServers = listOfIceServerAdapter.fromJson(reader) ?: throw unexpectedNull("iceServers",
            "iceServers", reader)
        2 -> ttl = longAdapter.fromJson(reader) ?: throw unexpectedNull("ttl", "ttl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"ttl": 30} yields dateCreated 0, an empty server list and ttl 30, which isValid
    // then reports as invalid because the list is empty.
    return NTSToken().apply {
      this.dateCreated = dateCreated ?: this.dateCreated
      this.iceServers = iceServers ?: this.iceServers
      this.ttl = ttl ?: this.ttl
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NTSToken?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateCreated")
    longAdapter.toJson(writer, value_.dateCreated)
    writer.name("iceServers")
    listOfIceServerAdapter.toJson(writer, value_.iceServers)
    writer.name("ttl")
    longAdapter.toJson(writer, value_.ttl)
    writer.endObject()
  }
}
