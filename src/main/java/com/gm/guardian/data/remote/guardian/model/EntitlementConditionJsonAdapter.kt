/*
 * Reads and writes EntitlementCondition as a JSON object with exactly two members, key and value,
 * and both must be present and non-null. fromJson skips unknown members and rejects an explicit
 * null as soon as it is read. It rejects a missing member only after the object ends. toJson
 * writes both members in order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EntitlementConditionJsonAdapter(moshi: Moshi) : JsonAdapter<EntitlementCondition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Types.newParameterizedType supplies the List<String> type, which a plain class literal would
     * lose to erasure.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "value"
        )

    override fun toString(): String = "GeneratedJsonAdapter(EntitlementCondition)"

    override fun fromJson(reader: JsonReader): EntitlementCondition {
        var localReader = reader
        var key: String? = null
        var value: List<String>? = null
        localReader.beginObject()
        while (localReader.hasNext()) {
            // A repeated member overwrites the value read earlier. No else branch is needed, since
            // with two options selectName returns only -1, 0 or 1.
            when (localReader.selectName(this.options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }

                0 -> {
                    key = this@EntitlementConditionJsonAdapter.stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("key", "key", localReader)
                }

                1 -> {
                    value = this@EntitlementConditionJsonAdapter.listOfStringAdapter.fromJson(
                        localReader
                    )
                        ?: throw Util.unexpectedNull("value__", "value", localReader)
                }
            }
        }
        localReader.endObject()
        // The checks run key first, then value, so when both are missing only the key error is
        // reported.
        if (key == null) {
            throw Util.missingProperty("key", "key", localReader)
        } else {
            if (value == null) {
                throw Util.missingProperty("value__", "value", localReader)
            } else {
                return localReader.run {
                    EntitlementCondition(key, value)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntitlementCondition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        listOfStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
