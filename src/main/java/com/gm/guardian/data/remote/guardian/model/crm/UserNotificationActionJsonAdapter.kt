/*
 * Converts UserNotificationAction to and from a JSON object with Moshi, using the keys
 * notificationId, type and timestamp. fromJson matches each key against a fixed name table and
 * hands each value to a per-field adapter that is built once from the Moshi instance. It skips
 * unknown keys and builds the object only after the closing brace. notificationId and type must be
 * present and non-null, while timestamp may be absent or null.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter as JsonWriter2
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class UserNotificationActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserNotificationAction>() {
    /**
     * The index of each name here is what selectName returns, so the order must match the 0, 1 and
     * 2 branches in fromJson.
     */
    private val options: JsonReaderOptions =
        JsonReaderOptions.of("notificationId", "type", "timestamp")
    /**
     * This is the primitive long adapter, so a JSON null is rejected rather than mapped to null.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "notificationId")
    private val actionTypeAdapter: JsonAdapter<ActionType> =
        moshi.adapter(ActionType::class.java, emptySet(), "type")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(UserNotificationAction)"

    override fun fromJson(reader: JsonReader2): UserNotificationAction {
        reader.beginObject()
        var notificationId: Long? = null
        var type: ActionType? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> notificationId = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("notificationId", "notificationId", reader)
                1 -> type = actionTypeAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                // A null or missing timestamp leaves the field null instead of failing.
                2 -> timestamp = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value must be skipped so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here with the reader's path, after the whole object has been
        // consumed.
        return UserNotificationAction(
            notificationId = notificationId ?: throw JsonUtil.missingProperty(
                "notificationId",
                "notificationId",
                reader
            ),
            type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
            timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter2, value: UserNotificationAction?) {
        if (value == null) {
            // The adapter itself does not accept null, so callers needing null must use nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notificationId")
        longAdapter.toJson(writer, value.notificationId)
        writer.name("type")
        actionTypeAdapter.toJson(writer, value.type)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
