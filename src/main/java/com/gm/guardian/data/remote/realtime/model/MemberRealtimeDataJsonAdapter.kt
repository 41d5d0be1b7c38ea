/*
 * Converts MemberRealtimeData to and from a JSON object with five keys, each value handled by an
 * adapter fetched from Moshi when this adapter is built. fromJson collects values in locals as
 * keys arrive in any order, skips unknown keys, and builds the object after the closing brace.
 * Only ablyMessageTimestamp and isPrivacyOn are required: a missing or null value for either
 * throws, while the other three stay null. toJson writes all five keys and rejects a null
 * top-level value.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MemberRealtimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<MemberRealtimeData>() {
    /**
     * The index of each name is the branch number that selectName returns below, so this order
     * must stay in step with branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locationData",
            "ablyMessageTimestamp", "isPrivacyOn", "batteryPercent", "visitArrivalData")

    private val nullableMemberLocationDataAdapter: JsonAdapter<MemberLocationData?> =
            moshi.adapter<MemberLocationData?>(MemberLocationData::class.java, emptySet(),
            "locationData")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "ablyMessageTimestamp")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isPrivacyOn")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, which can hold null, unlike
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "batteryPercent")

    private val nullableUserVisitArrivalDataAdapter: JsonAdapter<UserVisitArrivalData?> =
            moshi.adapter<UserVisitArrivalData?>(UserVisitArrivalData::class.java, emptySet(),
            "visitArrivalData")

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MemberRealtimeData").append(')')
    }

    public override fun fromJson(reader: JsonReader): MemberRealtimeData {
        var locationData: MemberLocationData? = null
        var ablyMessageTimestamp: Long? = null
        var isPrivacyOn: Boolean? = null
        var batteryPercent: Int? = null
        var visitArrivalData: UserVisitArrivalData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The optional fields take whatever the adapter returns with no null check, so
                // either a JSON null or an absent key leaves them null.
                0 -> locationData = nullableMemberLocationDataAdapter.fromJson(reader)
                // A present key with a JSON null value throws here, and an absent key is reported
                // later by missingProperty.
                1 -> ablyMessageTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ablyMessageTimestamp", "ablyMessageTimestamp", reader)
                2 -> isPrivacyOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrivacyOn", "isPrivacyOn", reader)
                3 -> batteryPercent = nullableIntAdapter.fromJson(reader)
                4 -> visitArrivalData = nullableUserVisitArrivalDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so a repeated key overwrites the earlier
        // value: for example, isPrivacyOn given as true and then false yields false.
        return MemberRealtimeData(
                locationData = locationData,
                ablyMessageTimestamp = ablyMessageTimestamp ?: throw Util.missingProperty("ablyMessageTimestamp", "ablyMessageTimestamp", reader),
                isPrivacyOn = isPrivacyOn ?: throw Util.missingProperty("isPrivacyOn", "isPrivacyOn", reader),
                batteryPercent = batteryPercent,
                visitArrivalData = visitArrivalData
        )
    }

    /**
     * Keys are written in the same order as the options list, and the nullable fields are passed
     * to their adapters even when they are null.
     */
    public override fun toJson(writer: JsonWriter, value_: MemberRealtimeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locationData")
        nullableMemberLocationDataAdapter.toJson(writer, value_.locationData)
        writer.name("ablyMessageTimestamp")
        longAdapter.toJson(writer, value_.ablyMessageTimestamp)
        writer.name("isPrivacyOn")
        booleanAdapter.toJson(writer, value_.isPrivacyOn)
        writer.name("batteryPercent")
        nullableIntAdapter.toJson(writer, value_.batteryPercent)
        writer.name("visitArrivalData")
        nullableUserVisitArrivalDataAdapter.toJson(writer, value_.visitArrivalData)
        writer.endObject()
    }
}
