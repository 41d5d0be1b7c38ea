/*
 * Maps ScrutinizerZipFile to and from a JSON object with one key, zipFile, whose value is read and
 * written by the File adapter the given Moshi instance returns. fromJson throws if the key is
 * absent or null and skips any other key. toJson refuses a null value unless the adapter is
 * wrapped with nullSafe.
 */
package com.gm.guardian.data.remote.guardian.model

import java.io.File
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ScrutinizerZipFileJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScrutinizerZipFile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zipFile")

    private val fileAdapter: JsonAdapter<File> =
        moshi.adapter(File::class.java, emptySet(), "zipFile")

    override fun toString(): String = "GeneratedJsonAdapter(${"ScrutinizerZipFile"})"

    override fun fromJson(reader: JsonReader): ScrutinizerZipFile {
        var zipFile: File? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If zipFile appears twice, the later value replaces the earlier one.
                    zipFile = fileAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "zipFile", "zipFile", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with zipFile still null means the key never appeared, so it is reported as
        // a missing property rather than an unexpected null.
        return ScrutinizerZipFile(
            zipFile = zipFile ?: throw missingProperty("zipFile", "zipFile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScrutinizerZipFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zipFile")
        fileAdapter.toJson(writer, value_.zipFile)
        writer.endObject()
    }
}
