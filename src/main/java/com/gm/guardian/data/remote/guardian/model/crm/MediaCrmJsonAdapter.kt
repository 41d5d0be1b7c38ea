/*
 * Reads and writes MediaCrm as a JSON object for Moshi. fromJson matches each key against a fixed
 * name table and fills local variables through two shared adapters, then builds the object once
 * the closing brace is consumed. toJson writes all five keys in a fixed order and hands nullable
 * values to the inner adapters as they are.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaCrmJsonAdapter(moshi: Moshi) : JsonAdapter<MediaCrm>() {
  /**
   * selectName returns a name's index in this table, so the order here must match the 0 to 4
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceURL", "autoplayEnabled",
      "fullscreenEnabled", "controlsEnabled", "closeOnComplete")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sourceURL")

  /**
   * javaObjectType asks for the boxed Boolean rather than the primitive, matching the nullable
   * fields; all four flags share this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "autoplayEnabled")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("MediaCrm").append(')') }

  override fun fromJson(reader: JsonReader): MediaCrm {
    var sourceURL: String? = null
    var autoplayEnabled: Boolean? = null
    var fullscreenEnabled: Boolean? = null
    var controlsEnabled: Boolean? = null
    var closeOnComplete: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> sourceURL = nullableStringAdapter.fromJson(reader)
        1 -> autoplayEnabled = nullableBooleanAdapter.fromJson(reader)
        2 -> fullscreenEnabled = nullableBooleanAdapter.fromJson(reader)
        3 -> controlsEnabled = nullableBooleanAdapter.fromJson(reader)
        4 -> closeOnComplete = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the key and skipValue the whole value, even a
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object yields a MediaCrm whose five properties are all
    // null.
    return MediaCrm(
        sourceURL = sourceURL,
        autoplayEnabled = autoplayEnabled,
        fullscreenEnabled = fullscreenEnabled,
        controlsEnabled = controlsEnabled,
        closeOnComplete = closeOnComplete
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaCrm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceURL")
    nullableStringAdapter.toJson(writer, value_.sourceURL)
    writer.name("autoplayEnabled")
    nullableBooleanAdapter.toJson(writer, value_.autoplayEnabled)
    writer.name("fullscreenEnabled")
    nullableBooleanAdapter.toJson(writer, value_.fullscreenEnabled)
    writer.name("controlsEnabled")
    nullableBooleanAdapter.toJson(writer, value_.controlsEnabled)
    writer.name("closeOnComplete")
    nullableBooleanAdapter.toJson(writer, value_.closeOnComplete)
    writer.endObject()
  }
}
