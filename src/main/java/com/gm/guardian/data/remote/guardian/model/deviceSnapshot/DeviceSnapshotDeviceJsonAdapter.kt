/*
 * Reads and writes DeviceSnapshotDevice as a JSON object holding a single isCharging boolean
 * through Moshi. fromJson walks every key, keeps the last isCharging value and skips all other
 * keys. It fails if isCharging is null or never appears, and toJson writes just that one field.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter as JsonWriter2
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class DeviceSnapshotDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceSnapshotDevice>() {
    /**
     * Index 0 here is what the 0 branch in fromJson matches.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("isCharging")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isCharging")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceSnapshotDevice)"

    override fun fromJson(reader: JsonReader2): DeviceSnapshotDevice {
        reader.beginObject()
        var isCharging: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated isCharging key overwrites the earlier value.
                0 -> isCharging = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("isCharging", "isCharging", reader)
                -1 -> {
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceSnapshotDevice(
            isCharging = isCharging ?: throw JsonUtil.missingProperty("isCharging", "isCharging", reader),
        )
    }

    override fun toJson(writer: JsonWriter2, value: DeviceSnapshotDevice?) {
        if (value == null) {
            // Callers writing a nullable value must wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCharging")
        booleanAdapter.toJson(writer, value.isCharging)
        writer.endObject()
    }
}
