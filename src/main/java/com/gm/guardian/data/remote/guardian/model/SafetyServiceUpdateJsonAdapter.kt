/*
 * Converts SafetyServiceUpdate to and from a JSON object with one recognised key,
 * safetyServicesStatus. That key's value is handed to the FeatureStatus adapter taken from the
 * Moshi instance at construction. Reading requires the key with a non-null value and skips unknown
 * keys, and writing always emits the key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SafetyServiceUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<SafetyServiceUpdate>() {
    /**
     * Index 0 in this options list is what selectName returns for safetyServicesStatus, and any
     * other name yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("safetyServicesStatus")

    private val featureStatusAdapter: JsonAdapter<FeatureStatus> =
        moshi.adapter(FeatureStatus::class.java, emptySet(), "safetyServicesStatus")

    override fun toString(): String = "GeneratedJsonAdapter(${"SafetyServiceUpdate"})"

    override fun fromJson(reader: JsonReader): SafetyServiceUpdate {
        var safetyServicesStatus: FeatureStatus? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins; an
                    // explicit JSON null fails here with unexpectedNull.
                    safetyServicesStatus =
                        featureStatusAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "safetyServicesStatus", "safetyServicesStatus", reader
                            )
                }
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext or
                    // selectName call would land in the middle of the pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SafetyServiceUpdate(
            safetyServicesStatus = safetyServicesStatus
                ?: throw missingProperty(
                    "safetyServicesStatus", "safetyServicesStatus", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SafetyServiceUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("safetyServicesStatus")
        featureStatusAdapter.toJson(writer, value_.safetyServicesStatus)
        writer.endObject()
    }
}
