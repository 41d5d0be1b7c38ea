/*
 * Maps OfferPricing to and from JSON with Moshi, using a primitive double adapter for amount and a
 * String adapter for currencyCode. fromJson collects the values in nullable locals while it walks
 * the keys, then requires both after endObject. toJson writes amount first and then currencyCode.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferPricingJsonAdapter(moshi: Moshi) : JsonAdapter<OfferPricing>() {

    /**
     * The order sets the selectName indices: 0 for amount and 1 for currencyCode.
     */
    private val options = JsonReader.Options.of("amount", "currencyCode")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "currencyCode")

    override fun fromJson(reader: JsonReader): OfferPricing {
        // For example, {"amount":9.99,"currencyCode":"USD","tax":1} sets amount through branch 0
        // and currencyCode through branch 1. The tax key takes the -1 branch and is dropped, and
        // the result is OfferPricing(9.99, "USD").
        var amount: Double? = null
        var currencyCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for amount throws here rather than defaulting to zero.
                0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if the object closed without one of the two keys. A payload carrying only the
        // amount therefore yields no object.
        return OfferPricing(amount = amount ?: throw Util.missingProperty("amount", "amount", reader), currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OfferPricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)

        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(OfferPricing)") }
}
