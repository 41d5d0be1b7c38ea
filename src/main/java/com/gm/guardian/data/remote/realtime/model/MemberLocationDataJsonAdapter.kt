/*
 * Converts MemberLocationData to and from a JSON object with the keys latLng and
 * locationAccuracyM, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson gathers values into nullable locals as keys arrive in any order, skips
 * unknown keys, and builds the object only after the closing brace. toJson writes both keys in a
 * fixed order and throws on a null value unless the adapter is wrapped in nullSafe.
 */
package com.gm.guardian.data.remote.realtime.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MemberLocationDataJsonAdapter(moshi: Moshi) : JsonAdapter<MemberLocationData>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches 0 and 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latLng", "locationAccuracyM")

    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter<LatLng>(LatLng::class.java,
            emptySet(), "latLng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "locationAccuracyM")

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MemberLocationData").append(')')
    }

    public override fun fromJson(reader: JsonReader): MemberLocationData {
        var latLng: LatLng? = null
        var locationAccuracyM: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here through unexpectedNull, while
                // a key that is absent is only caught after the loop.
                0 -> latLng = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latLng",
                        "latLng", reader)
                1 -> locationAccuracyM = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationAccuracyM", "locationAccuracyM", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a missing key throws missingProperty; if a key is repeated,
        // its last value wins.
        return MemberLocationData(
                latLng = latLng ?: throw Util.missingProperty("latLng", "latLng", reader),
                locationAccuracyM = locationAccuracyM ?: throw Util.missingProperty("locationAccuracyM", "locationAccuracyM", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MemberLocationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latLng")
        latLngAdapter.toJson(writer, value_.latLng)
        writer.name("locationAccuracyM")
        doubleAdapter.toJson(writer, value_.locationAccuracyM)
        writer.endObject()
    }
}
