/*
 * Reads and writes LocationSharingUpdate as a JSON object holding one locationSharingStatus field.
 * The field's value is decoded by whatever adapter the supplied Moshi returns for FeatureStatus,
 * so the accepted JSON form of a status is decided there. This adapter handles only the
 * surrounding object: it skips unknown keys and requires the field to be present and non-null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LocationSharingUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationSharingUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationSharingStatus")
    /**
     * Looked up once at construction, so the Moshi instance must already be able to supply a
     * FeatureStatus adapter.
     */
    private val featureStatusAdapter: JsonAdapter<FeatureStatus> = moshi.adapter(
        FeatureStatus::class.java, emptySet(), "locationSharingStatus"
    )

    override fun toString(): String = "GeneratedJsonAdapter(LocationSharingUpdate)"

    override fun fromJson(reader: JsonReader): LocationSharingUpdate {
        var locationSharingStatus: FeatureStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> locationSharingStatus = featureStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "locationSharingStatus", "locationSharingStatus", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty when the key never appeared; for example, {"other":1} is skipped
        // entirely and then fails here.
        return LocationSharingUpdate(
            locationSharingStatus = locationSharingStatus
                ?: throw missingProperty("locationSharingStatus", "locationSharingStatus", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationSharingUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locationSharingStatus")
        featureStatusAdapter.toJson(writer, value_.locationSharingStatus)
        writer.endObject()
    }
}
