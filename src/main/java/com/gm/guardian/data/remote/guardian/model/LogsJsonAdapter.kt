/*
 * Reads and writes Logs as a JSON object with infoLogs and tripLogs arrays. Each array goes
 * through a list adapter that Moshi builds from a parameterized List type, so element decoding
 * depends on the InfoLogRequest and TripLog adapters it resolves. fromJson accepts the two keys in
 * any order, skips other keys, and builds Logs only after it has seen both lists.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LogsJsonAdapter(moshi: Moshi) : JsonAdapter<Logs>() {
  /**
   * The option order fixes what selectName returns: 0 is infoLogs, 1 is tripLogs and -1 is
   * anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("infoLogs", "tripLogs")

  private val listOfInfoLogRequestAdapter: JsonAdapter<List<InfoLogRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InfoLogRequest::class.java), emptySet(), "infoLogs")

  private val listOfTripLogAdapter: JsonAdapter<List<TripLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TripLog::class.java), emptySet(),
      "tripLogs")

  override fun toString(): String = "GeneratedJsonAdapter(Logs)"

  override fun fromJson(reader: JsonReader): Logs {
    var infoLogs: List<InfoLogRequest>? = null
    var tripLogs: List<TripLog>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> infoLogs = listOfInfoLogRequestAdapter.fromJson(reader) ?: throw unexpectedNull(
            "infoLogs", "infoLogs", reader)
        1 -> tripLogs = listOfTripLogAdapter.fromJson(reader) ?: throw unexpectedNull("tripLogs",
            "tripLogs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required even when empty: {"infoLogs":[]} throws missingProperty for tripLogs,
    // while empty arrays for both give a Logs whose isEmpty is true.
    return Logs(
        infoLogs = infoLogs ?: throw missingProperty("infoLogs", "infoLogs", reader),
        tripLogs = tripLogs ?: throw missingProperty("tripLogs", "tripLogs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Logs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("infoLogs")
    // Fields are written in this fixed order, and empty lists are written as [] rather than left
    // out.
    listOfInfoLogRequestAdapter.toJson(writer, value_.infoLogs)
    writer.name("tripLogs")
    listOfTripLogAdapter.toJson(writer, value_.tripLogs)
    writer.endObject()
  }
}
