/*
 * Converts OfferDiscount to and from a JSON object with Moshi. fromJson scans the object's keys
 * once against the options table, reads values through int and String adapters obtained from the
 * Moshi instance, and builds the result only after endObject. toJson writes duration and then
 * durationMeasure.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<OfferDiscount>() {

    /**
     * The index of each name here is what selectName returns, so 0 must stay duration and 1
     * durationMeasure to match the when branches below.
     */
    private val options = JsonReader.Options.of("duration", "durationMeasure")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "duration")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "durationMeasure")

    override fun fromJson(reader: JsonReader): OfferDiscount {
        // These locals stay null until their key is read, so a null after the loop means the key
        // never appeared; for example, {"duration":3} fails at the missingProperty check for
        // durationMeasure.
        var duration: Int? = null
        var durationMeasure: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails here with unexpectedNull, which
                // is a different error from the missing-key error at construction.
                0 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                1 -> durationMeasure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMeasure", "durationMeasure", reader)
                -1 -> {
                    // Keys outside the options table are consumed along with their values, so
                    // extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfferDiscount(duration = duration ?: throw Util.missingProperty("duration", "duration", reader), durationMeasure = durationMeasure ?: throw Util.missingProperty("durationMeasure", "durationMeasure", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OfferDiscount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)

        writer.name("durationMeasure")
        stringAdapter.toJson(writer, value_.durationMeasure)

        writer.endObject()
    }

    override fun toString() = buildString(35) { append("GeneratedJsonAdapter(OfferDiscount)") }
}
