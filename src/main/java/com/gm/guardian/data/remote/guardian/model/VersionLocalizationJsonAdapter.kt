/*
 * Converts VersionLocalization to and from a JSON object through Moshi. Writing emits all five
 * fields in a fixed order, nulls included. Reading accepts the fields in any order, skips unknown
 * names, and throws unless locale is present and non-null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/*
* THIS FILE WAS PRODUCED BY THE
* MOSHI-KOTLIN-CODEGEN ANNOTATION PROCESSOR
* AND WILL BE OVERWRITTEN WHEN RECOMPILING, DO NOT MODIFY.
*/

class VersionLocalizationJsonAdapter(moshi: Moshi) : JsonAdapter<VersionLocalization>() {

    /**
     * The order sets the indexes that selectName returns in fromJson, from id at 0 to locale at 4,
     * so it must match the when branches.
     */
    private val options: Options = Options.of(
            "id", "createdDate", "lastModifiedDate", "url", "locale"
    )

    /**
     * Boxed Long type, so a JSON null id reads as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by createdDate, lastModifiedDate and url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "createdDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "locale")

    override fun toJson(writer: JsonWriter, value: VersionLocalization?) {
        if (value == null) {
            // A null value is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("createdDate")
        nullableStringAdapter.toJson(writer, value.createdDate)
        writer.name("lastModifiedDate")
        nullableStringAdapter.toJson(writer, value.lastModifiedDate)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VersionLocalization {
        var id: Long? = null
        var createdDate: String? = null
        var lastModifiedDate: String? = null
        var url: String? = null
        var locale: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> createdDate = nullableStringAdapter.fromJson(reader)
                2 -> lastModifiedDate = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                // An explicit null locale throws here, while a missing locale throws only after
                // the whole object has been read.
                4 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value, for example "extra": {...}, must be consumed so
                    // the loop resumes on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional fields missing from the JSON stay null here.
        return VersionLocalization(
                id = id,
                createdDate = createdDate,
                lastModifiedDate = lastModifiedDate,
                url = url,
                locale = locale ?: throw Util.missingProperty("locale", "locale", reader)
        )
    }

    /**
     * The capacity of 41 equals the length of the fixed text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(VersionLocalization)") }
}
