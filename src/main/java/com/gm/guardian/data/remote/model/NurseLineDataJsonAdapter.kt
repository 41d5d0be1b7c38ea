/*
 * Converts NurseLineData to and from JSON. fromJson walks the object's keys, matches each against
 * the options table and passes its value to a delegate adapter that the Moshi instance supplied at
 * construction. toJson writes both fields in a fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NurseLineDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NurseLineData>() {
    /**
     * Index order matters: selectName returns 0 for phoneNumber and 1 for deviceData, which must
     * line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "deviceData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "phoneNumber")

    private val nurseLineDeviceDataAdapter: JsonAdapter<NurseLineDeviceData> =
        moshi.adapter(NurseLineDeviceData::class.java, emptySet(), "deviceData")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NurseLineData").append(')')
    }

    override fun fromJson(reader: JsonReader): NurseLineData {
        reader.beginObject()
        var phoneNumber: String? = null
        var deviceData: NurseLineDeviceData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                // A JSON null for deviceData throws here, because the constructor parameter is
                // non-null.
                1 -> deviceData = nurseLineDeviceDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceData", "deviceData", reader)
            }
        }
        reader.endObject()
        return NurseLineData(
            phoneNumber = phoneNumber,
            deviceData = deviceData ?: throw Util.missingProperty("deviceData", "deviceData", reader)
        )
    }

    /**
     * A null value is rejected, so callers needing nullable output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NurseLineData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)

        writer.name("deviceData")
        nurseLineDeviceDataAdapter.toJson(writer, value_.deviceData)

        writer.endObject()
    }
}
