/*
 * Reads and writes GroupMemberWidgetDisplayData as a JSON object through Moshi. fromJson matches
 * each key against a fixed name table, routes the value through a per-type delegate adapter into a
 * nullable local, and after the object closes checks that every required field was seen before it
 * builds the result. When profilePicUrl was present, the primary constructor is called directly.
 * Otherwise a reflective constructor that fills in defaults is looked up once, cached in
 * constructorRef and reused. toJson writes all fourteen properties back under the same names in a
 * fixed order.
 */
package com.gm.guardian.data.local

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Delegate adapters are resolved from the given Moshi once, in the property initializers, so each
 * instance reuses them for every read and write.
 */
class GroupMemberWidgetDisplayDataJsonAdapter(moshi: Moshi) : JsonAdapter<GroupMemberWidgetDisplayData>() {
    @Volatile
    private var constructorRef: Constructor<GroupMemberWidgetDisplayData>? = null

    /**
     * selectName returns a name's position in this list, and the when branches in fromJson use
     * those positions (name is 0, profilePicUrl is 13), so the two must change together. Keys not
     * listed here return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "initials", "userGuid", "featureStatus",
        "deviceCharging", "locationSharingEnabled", "safetyServicesEnabled",
        "inServiceArea", "location", "lat", "lng", "lastUpdated",
        "batteryPercent", "profilePicUrl"
    )

    /**
     * Shared by name, initials and userGuid. The last argument is a field label that Moshi uses
     * when it reports lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableFeatureStatusAdapter: JsonAdapter<FeatureStatus?> = moshi.adapter(FeatureStatus::class.java, emptySet(), "featureStatus")
    /**
     * Boolean::class.java is the primitive boolean class, shared by the three required flags.
     * inServiceArea needs the boxed adapter below so that it can accept null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "deviceCharging")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inServiceArea")
    /**
     * Shared by location, lastUpdated and profilePicUrl, all of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "location")
    /**
     * Shared by lat and lng, both of which are required.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")
    /**
     * Boxed Int, so that a JSON null becomes null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "batteryPercent")

    /**
     * 50 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(GroupMemberWidgetDisplayData)") }

    /**
     * Throws if the next token is not an object, if a required field is null or absent, or if a
     * value has the wrong type for its delegate.
     */
    override fun fromJson(reader: JsonReader): GroupMemberWidgetDisplayData {
        reader.beginObject()

        // Bit 13 is cleared once profilePicUrl, the only parameter with a default value, has been read
        var mask0 = -1
        // Every local starts null, meaning not yet seen. For required fields that null later
        // triggers missingProperty. For optional fields, absence and an explicit JSON null end the
        // same way.
        var name: String? = null
        var initials: String? = null
        var userGuid: String? = null
        var featureStatus: FeatureStatus? = null
        var deviceCharging: Boolean? = null
        var locationSharingEnabled: Boolean? = null
        var safetyServicesEnabled: Boolean? = null
        var inServiceArea: Boolean? = null
        var location: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var lastUpdated: String? = null
        var batteryPercent: Int? = null
        var profilePicUrl: String? = null

        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here with unexpectedNull, before the
                // rest of the object is read.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> initials = stringAdapter.fromJson(reader) ?: throw unexpectedNull("initials", "initials", reader)
                2 -> userGuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userGuid", "userGuid", reader)
                // Optional, so a JSON null is stored as null with no error.
                3 -> featureStatus = nullableFeatureStatusAdapter.fromJson(reader)
                4 -> deviceCharging = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("deviceCharging", "deviceCharging", reader)
                5 -> locationSharingEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("locationSharingEnabled", "locationSharingEnabled", reader)
                6 -> safetyServicesEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("safetyServicesEnabled", "safetyServicesEnabled", reader)
                7 -> inServiceArea = nullableBooleanAdapter.fromJson(reader)
                8 -> location = nullableStringAdapter.fromJson(reader)
                9 -> lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat", reader)
                10 -> lng = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lng", "lng", reader)
                11 -> lastUpdated = nullableStringAdapter.fromJson(reader)
                12 -> batteryPercent = nullableIntAdapter.fromJson(reader)
                13 -> {
                    profilePicUrl = nullableStringAdapter.fromJson(reader)
                    // 1 shl 13 is 8192, so this leaves mask0 at -8193. The bit is cleared even
                    // when the value read was null, so an explicit null profilePicUrl counts as
                    // present.
                    mask0 = mask0 and (1 shl 13).inv()
                }
                -1 -> {
                    // Unknown keys are skipped, the name first and then the whole value, so extra
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Must follow the loop, because endObject expects the closing brace as the next token.
        reader.endObject()

        // Only bit 13 is ever cleared, so mask0 is either -1 or -8193 here. -8193 means
        // profilePicUrl appeared and nothing needs a default.
        if (mask0 == (1 shl 13).inv()) {
            // Required fields that are still null here were absent from the JSON and raise
            // missingProperty.
            return GroupMemberWidgetDisplayData(
                name = name ?: throw missingProperty("name", "name", reader),
                initials = initials ?: throw missingProperty("initials", "initials", reader),
                userGuid = userGuid ?: throw missingProperty("userGuid", "userGuid", reader),
                featureStatus = featureStatus,
                deviceCharging = deviceCharging ?: throw missingProperty("deviceCharging", "deviceCharging", reader),
                locationSharingEnabled = locationSharingEnabled ?: throw missingProperty("locationSharingEnabled", "locationSharingEnabled", reader),
                safetyServicesEnabled = safetyServicesEnabled ?: throw missingProperty("safetyServicesEnabled", "safetyServicesEnabled", reader),
                inServiceArea = inServiceArea,
                location = location,
                lat = lat ?: throw missingProperty("lat", "lat", reader),
                lng = lng ?: throw missingProperty("lng", "lng", reader),
                lastUpdated = lastUpdated,
                batteryPercent = batteryPercent,
                profilePicUrl = profilePicUrl
            )
        }

        // A missing profilePicUrl takes its default through the synthetic defaults constructor
        val localConstructor: Constructor<GroupMemberWidgetDisplayData> = this.constructorRef
            ?: GroupMemberWidgetDisplayData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                FeatureStatus::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments mirror the looked-up parameter types: the fourteen field values, then mask0,
        // then null for the marker slot. mask0 is -1 here, and its set bit 13 tells the
        // constructor to use profilePicUrl's default, so the null passed just before mask0 is not
        // used. Required fields are checked before the reflective call, so a missing one still
        // fails with missingProperty.
        return localConstructor.newInstance(
            name ?: throw missingProperty("name", "name", reader),
            initials ?: throw missingProperty("initials", "initials", reader),
            userGuid ?: throw missingProperty("userGuid", "userGuid", reader),
            featureStatus,
            deviceCharging ?: throw missingProperty("deviceCharging", "deviceCharging", reader),
            locationSharingEnabled ?: throw missingProperty("locationSharingEnabled", "locationSharingEnabled", reader),
            safetyServicesEnabled ?: throw missingProperty("safetyServicesEnabled", "safetyServicesEnabled", reader),
            inServiceArea,
            location,
            lat ?: throw missingProperty("lat", "lat", reader),
            lng ?: throw missingProperty("lng", "lng", reader),
            lastUpdated,
            batteryPercent,
            profilePicUrl,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including nulls. Whether a null value is emitted or dropped together
     * with its name is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GroupMemberWidgetDisplayData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, although fromJson does not
        // depend on key order.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("initials")
        stringAdapter.toJson(writer, value_.initials)
        writer.name("userGuid")
        stringAdapter.toJson(writer, value_.userGuid)
        writer.name("featureStatus")
        nullableFeatureStatusAdapter.toJson(writer, value_.featureStatus)
        writer.name("deviceCharging")
        booleanAdapter.toJson(writer, value_.deviceCharging)
        writer.name("locationSharingEnabled")
        booleanAdapter.toJson(writer, value_.locationSharingEnabled)
        writer.name("safetyServicesEnabled")
        booleanAdapter.toJson(writer, value_.safetyServicesEnabled)
        writer.name("inServiceArea")
        nullableBooleanAdapter.toJson(writer, value_.inServiceArea)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("lat")
        // lat and lng use the primitive double adapter because both are non-null.
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("lastUpdated")
        nullableStringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("batteryPercent")
        nullableIntAdapter.toJson(writer, value_.batteryPercent)
        writer.name("profilePicUrl")
        nullableStringAdapter.toJson(writer, value_.profilePicUrl)
        // Closes the object opened at the start of toJson.
        writer.endObject()
    }
}
