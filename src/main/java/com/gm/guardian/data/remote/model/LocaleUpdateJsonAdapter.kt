package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocaleUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<LocaleUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locale")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "locale")

    /**
     * The capacity fits exactly: 21 characters for "GeneratedJsonAdapter(", 12 for the class name
     * and 1 for ")", for 34.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("LocaleUpdate").append(')') }

    override fun fromJson(`reader`: JsonReader): LocaleUpdate {
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null and an absent key both give null. If the key repeats, its last value
                // wins.
                0 -> locale = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocaleUpdate(
                locale = locale
                )
    }

    override fun toJson(writer: JsonWriter, value_: LocaleUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        // A null locale is written as an explicit null only when the writer serializes nulls.
        // Otherwise the key is dropped.
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }
}
