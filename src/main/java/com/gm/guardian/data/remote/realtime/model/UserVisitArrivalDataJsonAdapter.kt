/*
 * Converts UserVisitArrivalData to and from a JSON object with the fields visitState and
 * visitArrivalTimestamp, passing each value to an adapter obtained from the supplied Moshi
 * instance. Reading matches each name against a prebuilt options table, so field order in the
 * input doesn't matter. Each field is checked twice: a JSON null fails as soon as it is read, and
 * a field that never appears fails after the object closes. Writing emits both fields in a fixed
 * order.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserVisitArrivalDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserVisitArrivalData>() {
    /**
     * selectName returns the index in this list: 0 for visitState, 1 for visitArrivalTimestamp,
     * and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("visitState", "visitArrivalTimestamp")

    private val visitStateAdapter: JsonAdapter<VisitState> = moshi.adapter<VisitState>(VisitState::class.java, emptySet(), "visitState")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "visitArrivalTimestamp")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserVisitArrivalData)"
    }

    override fun fromJson(reader: JsonReader): UserVisitArrivalData {
        reader.beginObject()
        var visitState: VisitState? = null
        var visitArrivalTimestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    visitState = visitStateAdapter.fromJson(reader)
                    // If a name appears twice, the later value overwrites the earlier one, but a
                    // JSON null throws here instead of clearing the field.
                    if (visitState == null) {
                        throw Util.unexpectedNull("visitState", "visitState", reader)
                    }
                }

                1 -> {
                    visitArrivalTimestamp = longAdapter.fromJson(reader)
                    if (visitArrivalTimestamp == null) {
                        throw Util.unexpectedNull("visitArrivalTimestamp", "visitArrivalTimestamp", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A field that is still null here was never present in the object, so it is reported as a
        // missing property rather than an unexpected null.
        return UserVisitArrivalData(
                visitState = visitState ?: throw Util.missingProperty("visitState", "visitState", reader),
                visitArrivalTimestamp = visitArrivalTimestamp ?: throw Util.missingProperty("visitArrivalTimestamp", "visitArrivalTimestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserVisitArrivalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visitState")
        visitStateAdapter.toJson(writer, value_.visitState)
        writer.name("visitArrivalTimestamp")
        longAdapter.toJson(writer, value_.visitArrivalTimestamp)
        writer.endObject()
    }
}
