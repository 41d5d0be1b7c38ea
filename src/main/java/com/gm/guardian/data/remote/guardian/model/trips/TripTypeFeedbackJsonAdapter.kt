/*
 * Converts TripTypeFeedback to and from a JSON object with the keys id, driveId and
 * tripTypeUserFeedback, handing each value to an adapter fetched from the given Moshi instance at
 * construction. fromJson accepts the keys in any order, skips unknown ones, and requires all three
 * to be present and non-null. toJson always writes the three keys in that fixed order.
 */
package com.gm.guardian.data.remote.guardian.model.trips

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TripTypeFeedback].
 */
class TripTypeFeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<TripTypeFeedback>() {
    /**
     * Each name's index is the branch number used in fromJson, so reordering these names would
     * route values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "driveId", "tripTypeUserFeedback")

    /**
     * Long.TYPE asks for the primitive long adapter, so a JSON value that is not a number fails
     * here.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "driveId")

    private val tripTypeUserFeedbackAdapter: JsonAdapter<TripTypeFeedback.TripTypeUserFeedback> =
        moshi.adapter(TripTypeFeedback.TripTypeUserFeedback::class.java, emptySet(), "tripTypeUserFeedback")

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(TripTypeFeedback)") }

    override fun fromJson(reader: JsonReader): TripTypeFeedback {
        reader.beginObject()
        var id: Long? = null
        var driveId: String? = null
        var tripTypeUserFeedback: TripTypeFeedback.TripTypeUserFeedback? = null
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 when the name is not listed.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both name and value must be skipped so the reader stays positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here with an error naming the property; a
                    // repeated key simply overwrites the earlier value.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    driveId = stringAdapter.fromJson(reader)
                    if (driveId == null) {
                        throw Util.unexpectedNull("driveId", "driveId", reader)
                    }
                }
                2 -> {
                    tripTypeUserFeedback = tripTypeUserFeedbackAdapter.fromJson(reader)
                    if (tripTypeUserFeedback == null) {
                        throw Util.unexpectedNull("tripTypeUserFeedback", "tripTypeUserFeedback", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, which raises a missing-property error rather
        // than building a partial object.
        return TripTypeFeedback(
            id ?: throw Util.missingProperty("id", "id", reader),
            driveId ?: throw Util.missingProperty("driveId", "driveId", reader),
            tripTypeUserFeedback ?: throw Util.missingProperty("tripTypeUserFeedback", "tripTypeUserFeedback", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripTypeFeedback?) {
        // Writing null directly is refused; callers needing null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("driveId")
        stringAdapter.toJson(writer, value_.driveId)
        writer.name("tripTypeUserFeedback")
        tripTypeUserFeedbackAdapter.toJson(writer, value_.tripTypeUserFeedback)
        writer.endObject()
    }
}
