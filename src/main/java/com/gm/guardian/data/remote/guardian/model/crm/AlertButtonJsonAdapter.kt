/*
 * Reads and writes AlertButton JSON with Moshi and hands the nested action to whatever adapter
 * Moshi supplies for AlertAction. id and title are required. A JSON null for either fails while it
 * is read, but a missing key is reported only after the whole object has been consumed. action may
 * be absent or null. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlertButtonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlertButton>() {
    /**
     * The positions in this list must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "action",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableAlertActionAdapter: JsonAdapter<AlertAction?> =
        moshi.adapter(AlertAction::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): AlertButton {
        var id: Long? = null
        var title: String? = null
        var action: AlertAction? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id or title is rejected rather than replaced with a default value.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                // A null or absent action both leave action as null.
                2 -> action = nullableAlertActionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Either required field can still be null here only if its key never appeared.
        return AlertButton(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value: AlertButton?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        // All three names are always written in a fixed order; a null action goes through the
        // nullable adapter.
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("action")
        nullableAlertActionAdapter.toJson(writer, value.action)

        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(AlertButton)") }
}
