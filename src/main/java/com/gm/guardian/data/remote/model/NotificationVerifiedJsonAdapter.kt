/*
 * Converts NotificationVerified to and from a JSON object with one optional boolean member.
 * Reading and writing both use Moshi's boxed Boolean adapter, so a JSON null is accepted. Unlike
 * the other adapters here, reading never throws over this field: a missing member and a null
 * member both give null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationVerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationVerified>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationVerified")

    /**
     * The boxed Boolean type is used because the primitive boolean adapter reports null as an
     * error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "notificationVerified")

    override fun toString(): String = "GeneratedJsonAdapter(NotificationVerified)"

    override fun fromJson(reader: JsonReader): NotificationVerified {
        reader.beginObject()
        var notificationVerified: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the member repeats, the last value read is kept, for example true followed by
                // null ends as null.
                0 -> notificationVerified = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No missing-property check is made, so {} yields NotificationVerified(null).
        return NotificationVerified(notificationVerified)
    }

    override fun toJson(writer: JsonWriter, value: NotificationVerified?) {
        // Only the wrapper object must be non-null, while a null flag inside it is allowed.
        @Suppress("NAME_SHADOWING") val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notificationVerified")
        nullableBooleanAdapter.toJson(writer, value_.notificationVerified)
        writer.endObject()
    }
}
