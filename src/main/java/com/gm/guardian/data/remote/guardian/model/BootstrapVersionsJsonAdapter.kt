/*
 * Reads and writes BootstrapVersions as a JSON object whose only known key is "versions". fromJson
 * skips every other key, rejects a JSON null list at once, and throws after the object closes if
 * "versions" never appeared. toJson rejects a null BootstrapVersions and writes the list through a
 * List<Version> adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class BootstrapVersionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BootstrapVersions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("versions")

  /**
   * The parameterized type makes Moshi return an adapter for a list whose elements are each read
   * as Version.
   */
  private val listOfVersionAdapter: JsonAdapter<List<Version>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Version::class.java), emptySet(),
          "versions")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("BootstrapVersions").append(')')
  }

  override fun fromJson(reader: JsonReader): BootstrapVersions {
    var versions: List<Version>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          versions = listOfVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versions",
              "versions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a missing "versions" key fails here, because an explicit null was already rejected
    // inside the loop.
    return BootstrapVersions(
        versions = versions ?: throw Util.missingProperty("versions", "versions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BootstrapVersions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versions")
    listOfVersionAdapter.toJson(writer, value_.versions)
    writer.endObject()
  }
}
