/*
 * Converts LegalAcceptances to and from a JSON object that has a single "acceptances" array. The
 * list conversion goes to a Moshi list adapter, and that adapter uses whatever adapter Moshi
 * resolves for LegalAcceptance on each element. Unknown members are skipped. The array must be
 * present and non-null, although it may be empty.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class LegalAcceptancesJsonAdapter(moshi: Moshi) : JsonAdapter<LegalAcceptances>() {
    private val options: JsonReader.Options = JsonReader.Options.of("acceptances")

    /**
     * newParameterizedType builds the full List<LegalAcceptance> type, so Moshi returns a list
     * adapter that knows the element type, which a raw List class could not give it.
     */
    private val listOfLegalAcceptanceAdapter: JsonAdapter<List<LegalAcceptance>> = moshi.adapter(Types.newParameterizedType(List::class.java, LegalAcceptance::class.java), emptySet(), "acceptances")

    override fun toString(): String = "GeneratedJsonAdapter(LegalAcceptances)"

    override fun fromJson(reader: JsonReader): LegalAcceptances {
        reader.beginObject()
        var acceptances: List<LegalAcceptance>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array gives an empty list, while a JSON null throws at once with the
                // reader's path.
                0 -> acceptances = listOfLegalAcceptanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptances", "acceptances", reader)
            }
        }
        reader.endObject()
        // An object that has no "acceptances" member throws missingProperty and does not produce
        // an empty list.
        return LegalAcceptances(acceptances ?: throw Util.missingProperty("acceptances", "acceptances", reader))
    }

    override fun toJson(writer: JsonWriter, value: LegalAcceptances?) {
        @Suppress("NAME_SHADOWING") val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("acceptances")
        listOfLegalAcceptanceAdapter.toJson(writer, value_.acceptances)
        writer.endObject()
    }
}
