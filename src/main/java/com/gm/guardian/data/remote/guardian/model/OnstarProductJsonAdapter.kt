/*
 * Converts OnstarProduct to and from a JSON object with the keys name, price and pricePlan,
 * passing each value to a Moshi adapter that is looked up once when this adapter is built. toJson
 * writes the three keys in a fixed order. fromJson reads them in any order and skips keys it does
 * not know. It builds the product only after the object closes, and fails on an explicit null or a
 * missing key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class OnstarProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnstarProduct>() {
    /**
     * selectName returns a key's position in this list, so the 0, 1 and 2 branches in fromJson
     * must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "price", "pricePlan")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val offerPricingAdapter: JsonAdapter<OfferPricing> =
            moshi.adapter(OfferPricing::class.java, emptySet(), "price")

    private val offerDurationAdapter: JsonAdapter<OfferDuration> =
            moshi.adapter(OfferDuration::class.java, emptySet(), "pricePlan")

    /**
     * Passing null throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: OnstarProduct?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        offerPricingAdapter.toJson(writer, value_.price)
        writer.name("pricePlan")
        offerDurationAdapter.toJson(writer, value_.pricePlan)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(OnstarProduct)") }

    override fun fromJson(reader: JsonReader): OnstarProduct {
        var name0: String? = null
        var price0: OfferPricing? = null
        var pricePlan0: OfferDuration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the key is not in options, for example {"id":5}. Both
                    // the name and its value are consumed, so the next hasNext call sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    name0 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    price0 = offerPricingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                }
                2 -> {
                    pricePlan0 = offerDurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pricePlan", "pricePlan", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, once the whole object has been read. For
        // example, {"name":"x"} fails on price.
        return OnstarProduct(
                name = name0 ?: throw Util.missingProperty("name", "name", reader),
                price = price0 ?: throw Util.missingProperty("price", "price", reader),
                pricePlan = pricePlan0 ?: throw Util.missingProperty("pricePlan", "pricePlan", reader))
    }
}
