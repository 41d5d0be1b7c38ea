/*
 * Reads and writes ChatMessage as a JSON object through Moshi, using one non-null string adapter
 * for id and message and a nullable one for timestamp. fromJson matches keys by their index in the
 * options table and skips unknown keys. It requires id and message to be present and non-null.
 * toJson writes all three properties in declaration order.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "timestamp")

    /**
     * One adapter serves both id and message because both have the same non-null String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ChatMessage)") }

    override fun fromJson(reader: JsonReader): ChatMessage {
        reader.beginObject()
        var id: String? = null
        var message: String? = null
        var timestamp: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                // The timestamp accepts JSON null and may be absent, so it has no null or missing
                // check, and ChatMessage receives null in either case.
                2 -> timestamp = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return ChatMessage(id, message, timestamp)
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("timestamp")
        // A null timestamp is passed to the writer as a JSON null, and whether that key appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
