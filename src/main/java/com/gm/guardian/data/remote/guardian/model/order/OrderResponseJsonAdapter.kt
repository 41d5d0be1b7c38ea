/*
 * Converts OrderResponse to and from a JSON object whose only known field is requestId. fromJson
 * skips any other names and returns an OrderResponse with a null requestId when the field is
 * absent or null. toJson writes the single field back.
 */
package com.gm.guardian.data.remote.guardian.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OrderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestId")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("OrderResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OrderResponse {
        var requestId: String? = null
        // beginObject throws if the payload is not a JSON object, such as an array or a bare
        // string.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return OrderResponse(requestId = requestId)
    }

    override fun toJson(writer: JsonWriter, value_: OrderResponse?) {
        // A null OrderResponse is rejected here; callers that need null support wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
