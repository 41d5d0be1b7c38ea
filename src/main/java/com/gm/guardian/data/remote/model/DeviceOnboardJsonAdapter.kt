/*
 * Reads and writes DeviceOnboard as a JSON object with the single key deviceOnboarded, through a
 * Boolean adapter that allows null. Nothing is required: an empty object, unknown keys or a null
 * value all yield DeviceOnboard(null), and toJson always emits the key.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceOnboardJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceOnboard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deviceOnboarded")

    /**
     * javaObjectType asks Moshi for the boxed Boolean type, matching the nullable property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deviceOnboarded")

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(DeviceOnboard)") }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): DeviceOnboard {
        reader.beginObject()
        var deviceOnboarded: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceOnboarded = nullableBooleanAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        return DeviceOnboard(deviceOnboarded)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceOnboard?) {
        // Only a null DeviceOnboard is rejected; a null flag inside it is written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceOnboarded")
        nullableBooleanAdapter.toJson(writer, value_.deviceOnboarded)
        writer.endObject()
    }
}
