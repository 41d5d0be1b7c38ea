/*
 * Reads and writes SubscriptionStatus as a JSON object with keys subscribed, numberOfGroups, vin
 * and groupId, each handled by a per-type adapter from the supplied Moshi. fromJson collects
 * values into nullable locals and tracks in a bitmask whether the defaulted vin parameter was
 * seen. It then calls either the plain constructor or a reflectively found defaults constructor.
 * The first two keys are required and non-null, while vin and groupId accept null. toJson always
 * writes all four keys in the same order.
 */
package com.gm.guardian.data.remote.guardian.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SubscriptionStatusJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subscribed",
        "numberOfGroups",
        "vin",
        "groupId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "subscribed")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "numberOfGroups")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "vin")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "groupId")

    @Volatile
    private var constructorRef: Constructor<SubscriptionStatus>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"SubscriptionStatus"})"

    override fun fromJson(reader: JsonReader): SubscriptionStatus {
        var subscribed: Boolean? = null
        var numberOfGroups: Int? = null
        var vin: String? = null
        var groupId: Long? = null
        // -1 sets every bit, meaning every defaultable parameter still needs its default; only bit
        // 2, for vin at parameter index 2, is ever cleared.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscribed = booleanAdapter.fromJson(reader)
                    if (subscribed == null) {
                        throw unexpectedNull(
                            "subscribed", "subscribed", reader
                        )
                    }
                }
                1 -> {
                    numberOfGroups = intAdapter.fromJson(reader)
                    if (numberOfGroups == null) {
                        throw unexpectedNull(
                            "numberOfGroups", "numberOfGroups", reader
                        )
                    }
                }
                2 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    // Clear the bit of the defaulted "vin" parameter once it was read
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                // groupId has no default, so reading it leaves the mask unchanged, and an absent
                // key simply passes null.
                3 -> {
                    groupId = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a payload with vin turns -1 into 0xfffffffb, which matches here, so the normal
        // constructor runs; without vin the mask stays -1 and the else branch lets Kotlin fill vin
        // with its default null.
        if (mask1 == 0xfffffffb.toInt()) {
            return SubscriptionStatus(
                subscribed = subscribed ?: throw missingProperty(
                    "subscribed", "subscribed", reader
                ),
                numberOfGroups = numberOfGroups ?: throw missingProperty(
                    "numberOfGroups", "numberOfGroups", reader
                ),
                vin = vin,
                groupId = groupId
            )
        } else {
            // Defaults are still needed, so use the synthetic constructor that takes the mask
            val localConstructor: Constructor<SubscriptionStatus> = this.constructorRef ?:
            SubscriptionStatus::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaObjectType,
                Integer.TYPE,
                DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing mask and null marker arguments match Integer.TYPE and
            // DEFAULT_CONSTRUCTOR_MARKER in the lookup; the required-field checks still throw
            // missingProperty before the reflective call.
            return localConstructor.newInstance(subscribed ?: throw missingProperty(
                "subscribed", "subscribed", reader), numberOfGroups ?: throw
            missingProperty("numberOfGroups", "numberOfGroups", reader), vin, groupId, mask1,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.subscribed)
        writer.name("numberOfGroups")
        intAdapter.toJson(writer, value_.numberOfGroups)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("groupId")
        nullableLongAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }
}
