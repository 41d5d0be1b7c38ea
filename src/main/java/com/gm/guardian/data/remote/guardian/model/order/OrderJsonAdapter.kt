/*
 * Converts Order to and from a JSON object with the fields accountNumber, paymentMethodId and
 * offeringCodes. fromJson reads these names in any order, skips unknown ones, and leaves any
 * absent field null. toJson names all three fields, whatever their values.
 */
package com.gm.guardian.data.remote.guardian.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class OrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Order>() {
    /**
     * Option indexes 0, 1 and 2 map to the matching branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountNumber", "paymentMethodId", "offeringCodes")
    /**
     * One adapter serves both string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountNumber")
    /**
     * Built from the parameterized type List<String> so that Moshi resolves a list adapter whose
     * elements are strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "offeringCodes")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Order")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Order {
        var accountNumber: String? = null
        var paymentMethodId: String? = null
        var offeringCodes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accountNumber = nullableStringAdapter.fromJson(reader)
                1 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                2 -> offeringCodes = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Nothing is required, so for example {"accountNumber":"A1"} yields Order("A1", null,
        // null).
        return Order(accountNumber = accountNumber, paymentMethodId = paymentMethodId, offeringCodes = offeringCodes)
    }

    override fun toJson(writer: JsonWriter, value_: Order?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether that name and null reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("paymentMethodId")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("offeringCodes")
        nullableListOfStringAdapter.toJson(writer, value_.offeringCodes)
        writer.endObject()
    }
}
