/*
 * Converts RoadsideServiceTrackingInfo to and from JSON through the given Moshi instance. The
 * constructor resolves one delegate adapter per property type. fromJson matches each key against
 * options, keeps each value in a local, and builds the object only after the closing brace. toJson
 * writes all four keys in a fixed order. When reading, only status is required.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoadsideServiceTrackingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideServiceTrackingInfo>() {

    /**
     * Positions here are the indices that the when in fromJson branches on (company 0 through
     * technician 3), so the two must change together.
     */
    private val options = JsonReader.Options.of("company", "etaTime", "status", "technician")
    /**
     * Shared by company and technician, because both are RoadsideContact?.
     */
    private val nullableRoadsideContactAdapter: JsonAdapter<RoadsideContact?> =
        moshi.adapter(RoadsideContact::class.java, emptySet(), "company")
    /**
     * javaObjectType gives the boxed Long, so etaTime can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "etaTime")
    private val roadsideServiceStatusAdapter: JsonAdapter<RoadsideServiceStatus> =
        moshi.adapter(RoadsideServiceStatus::class.java, emptySet(), "status")

    /**
     * The capacity of 49 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(RoadsideServiceTrackingInfo)") }

    override fun fromJson(reader: JsonReader): RoadsideServiceTrackingInfo {
        var company: RoadsideContact? = null
        var etaTime: Long? = null
        var status: RoadsideServiceStatus? = null
        var technician: RoadsideContact? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped along with their value, so extra
            // fields do not fail parsing. If a key repeats, its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> company = nullableRoadsideContactAdapter.fromJson(reader)
                1 -> etaTime = nullableLongAdapter.fromJson(reader)
                2 -> {
                    status = roadsideServiceStatusAdapter.fromJson(reader)
                    // An explicit JSON null for status fails here with the reader's path, instead
                    // of later as a missing property.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status",
                                reader)
                    }
                }
                3 -> technician = nullableRoadsideContactAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent company, etaTime or technician simply stays null, but an absent status throws.
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        return RoadsideServiceTrackingInfo(
                company = company,
                etaTime = etaTime,
                status = status,
                technician = technician
        )
    }

    override fun toJson(writer: JsonWriter, value_: RoadsideServiceTrackingInfo?) {
        // A null top-level value is refused; nullSafe() is needed to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        nullableRoadsideContactAdapter.toJson(writer, value_.company)
        writer.name("etaTime")
        nullableLongAdapter.toJson(writer, value_.etaTime)
        writer.name("status")
        roadsideServiceStatusAdapter.toJson(writer, value_.status)
        writer.name("technician")
        nullableRoadsideContactAdapter.toJson(writer, value_.technician)
        writer.endObject()
    }
}
