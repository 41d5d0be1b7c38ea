/*
 * Converts NTSToken.IceServer to and from a JSON object with the keys credential, url and
 * username, all nullable strings read through one shared adapter. fromJson records, for each key,
 * whether it appeared. It then starts from a default IceServer, whose fields begin as empty
 * strings, and copies only the keys that were seen. toJson writes all three names in a fixed order
 * and rejects a null object.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NTSToken_IceServerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NTSToken.IceServer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("credential", "url", "username")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "credential")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NTSToken.IceServer").append(')') }

  public override fun fromJson(reader: JsonReader): NTSToken.IceServer {
    var credential: String? = null
    var url: String? = null
    var username: String? = null
    // These flags separate an absent key from a key present with null: an absent url keeps the
    // empty-string default, while {"url": null} sets url to null.
    var credential_set: Boolean = false
    var url_set: Boolean = false
    var username_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here because all three properties are declared String?, so a
          // JSON null is stored as is.
          credential = nullableStringAdapter.fromJson(reader)
          credential_set = true
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          url_set = true
        }
        2 -> {
          username = nullableStringAdapter.fromJson(reader)
          username_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values and do not set any flag.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NTSToken.IceServer().apply {
      if (credential_set) {
        this.credential = credential
      }
      if (url_set) {
        this.url = url
      }
      if (username_set) {
        this.username = username
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NTSToken.IceServer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credential")
    nullableStringAdapter.toJson(writer, value_.credential)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }
}
