/*
 * Converts an EncryptedTripLog to and from a JSON object with 19 fixed member names, handing each
 * value to a nullable adapter that is taken from the supplied Moshi instance when this adapter is
 * built. fromJson reads the members in any order into local variables and keeps a bit mask of
 * which of six defaulted properties were present. It then builds the result either with the
 * ordinary constructor or with a synthetic defaults constructor that is found by reflection.
 * toJson writes every property back under the same names in declaration order. The only state
 * shared between calls is the cached constructor in constructorRef.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType
import java.lang.reflect.Constructor

class EncryptedTripLogJsonAdapter(moshi: Moshi) : JsonAdapter<EncryptedTripLog>() {
    /**
     * The position of each name in this list is the number that the when branches in fromJson
     * match on. Adding, removing or reordering a name means renumbering those branches and the
     * mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "driveId", "driverId", "driveType", "timestamp", "type", "latitude",
        "longitude", "distance", "averageSpeed", "maxSpeed", "confidence", "data",
        "callbackTimestamp", "confidenceNumber", "accidentCallbackType",
        "accidentCallback", "vehicleType", "userVehicleType"
    )

    /**
     * Shared by id, timestamp and callbackTimestamp. javaObjectType asks for the boxed Long, so a
     * JSON null reads back as null instead of failing as a primitive long adapter would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by driveId, driverId, latitude, longitude and data.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "driveId")

    /**
     * Enum and nested-model adapters come from the Moshi instance, so how they treat unknown or
     * null values depends on what is registered there.
     */
    private val nullableGallevoDriveTypeAdapter: JsonAdapter<GallevoDriveType?> =
        moshi.adapter(GallevoDriveType::class.java, emptySet(), "driveType")

    private val nullableTripLogTypeAdapter: JsonAdapter<TripLogType?> =
        moshi.adapter(TripLogType::class.java, emptySet(), "type")

    /**
     * Shared by distance, averageSpeed and maxSpeed, and boxed for the same reason as the Long
     * adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    private val nullableGallevoAccidentConfidenceAdapter:
            JsonAdapter<GallevoAccidentConfidence?> =
        moshi.adapter(GallevoAccidentConfidence::class.java, emptySet(), "confidence")

    /**
     * Boxed Int, so confidenceNumber can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "confidenceNumber")

    private val nullableAccidentCallbackTypeAdapter: JsonAdapter<AccidentCallbackType?> =
        moshi.adapter(AccidentCallbackType::class.java, emptySet(), "accidentCallbackType")

    private val nullableAccidentCallbackAdapter: JsonAdapter<AccidentCallback?> =
        moshi.adapter(AccidentCallback::class.java, emptySet(), "accidentCallback")

    private val nullableGallevoVehicleTypeAdapter: JsonAdapter<GallevoVehicleType?> =
        moshi.adapter(GallevoVehicleType::class.java, emptySet(), "vehicleType")

    private val nullableUserVehicleTypeAdapter: JsonAdapter<UserVehicleType?> =
        moshi.adapter(UserVehicleType::class.java, emptySet(), "userVehicleType")

    @Volatile
    private var constructorRef: Constructor<EncryptedTripLog>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EncryptedTripLog)"

    override fun fromJson(reader: JsonReader): EncryptedTripLog {
        var localReader = reader
        var id: Long? = null
        var driveId: String? = null
        var driverId: String? = null
        var driveType: GallevoDriveType? = null
        var timestamp: Long? = null
        var type: TripLogType? = null
        var latitude: String? = null
        var longitude: String? = null
        var distance: Double? = null
        var averageSpeed: Double? = null
        var maxSpeed: Double? = null
        var confidence: GallevoAccidentConfidence? = null
        var data: String? = null
        var callbackTimestamp: Long? = null
        var confidenceNumber: Int? = null
        var accidentCallbackType: AccidentCallbackType? = null
        var accidentCallback: AccidentCallback? = null
        var vehicleType: GallevoVehicleType? = null
        var userVehicleType: UserVehicleType? = null
        // A bit is cleared for each property with a default value that was read.
        var mask0 = -1
        localReader.beginObject()

        while (localReader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not in the
            // list. A name that appears twice overwrites the value read earlier.
            when (localReader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    localReader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // unknown members do not break parsing.
                    localReader.skipValue()
                }

                0 -> {
                    id = this.nullableLongAdapter.fromJson(localReader)
                    // The bit is cleared even when the JSON value is null. An explicit "id": null
                    // therefore keeps id as null rather than letting the constructor default
                    // replace it.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    // Properties without a default never touch mask0. If they are absent from the
                    // JSON, they stay null and are passed to the constructor as null.
                    driveId = this.nullableStringAdapter.fromJson(localReader)

                }

                2 -> {
                    driverId = this.nullableStringAdapter.fromJson(localReader)

                }

                3 -> {
                    driveType = this.nullableGallevoDriveTypeAdapter.fromJson(localReader)

                }

                4 -> {

                    timestamp = this.nullableLongAdapter.fromJson(localReader)

                }

                5 -> {

                    type = this.nullableTripLogTypeAdapter.fromJson(localReader)

                }

                6 -> {

                    latitude = this.nullableStringAdapter.fromJson(localReader)

                }

                7 -> {

                    longitude = this.nullableStringAdapter.fromJson(localReader)

                }

                8 -> {

                    distance = this.nullableDoubleAdapter.fromJson(localReader)

                }

                9 -> {

                    averageSpeed = this.nullableDoubleAdapter.fromJson(localReader)

                }

                10 -> {
                    maxSpeed = this.nullableDoubleAdapter.fromJson(localReader)

                }

                11 -> {

                    confidence = this.nullableGallevoAccidentConfidenceAdapter.fromJson(localReader)

                }

                12 -> {

                    data = this.nullableStringAdapter.fromJson(localReader)

                }

                13 -> {

                    callbackTimestamp = this.nullableLongAdapter.fromJson(localReader)

                }

                14 -> {

                    confidenceNumber = this.nullableIntAdapter.fromJson(localReader)
                    // Each bit from 14 to 18 matches the option index of its property, from
                    // confidenceNumber at 14 to userVehicleType at 18. Each is cleared either with
                    // inv() or with a precomputed complement.
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    accidentCallbackType =
                        this.nullableAccidentCallbackTypeAdapter.fromJson(localReader)

                    // 0xffff7fff is the complement of 0x8000, so this clears bit 15.
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    accidentCallback = this.nullableAccidentCallbackAdapter.fromJson(localReader)

                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    vehicleType = this.nullableGallevoVehicleTypeAdapter.fromJson(localReader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    userVehicleType = this.nullableUserVehicleTypeAdapter.fromJson(localReader)

                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                else -> {
                    // Do nothing.
                }
            }
        }
        localReader.endObject()
        // 0xfff83ffe is -1 with bits 0 and 14 to 18 cleared. It matches only when all six
        // defaulted members appeared, so no default is needed and the primary constructor is
        // called without reflection. For example, JSON holding only id and vehicleType leaves
        // mask0 at 0xfffdfffe, which does not match, so the reflective path below runs.
        if (mask0 == 0xfff83ffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return EncryptedTripLog(
                id,
                driveId,
                driverId,
                driveType,
                timestamp,
                type,
                latitude,
                longitude,
                distance,
                averageSpeed,
                maxSpeed,
                confidence,
                data,
                callbackTimestamp,
                confidenceNumber,
                accidentCallbackType,
                accidentCallback,
                vehicleType,
                userVehicleType
            )
        }

        // The volatile field is read once into a local, so the null check and the call use the
        // same reference.
        var localConstructorRef = this.constructorRef

        if (localConstructorRef != null) {
            return localReader.run {
                // mask0 is passed as the primitive int argument, and the trailing null fills the
                // marker parameter that is last in the synthetic constructor's signature.
                localConstructorRef.newInstance(
                    id,
                    driveId,
                    driverId,
                    driveType,
                    timestamp,
                    type,
                    latitude,
                    longitude,
                    distance,
                    averageSpeed,
                    maxSpeed,
                    confidence,
                    data,
                    callbackTimestamp,
                    confidenceNumber,
                    accidentCallbackType,
                    accidentCallback,
                    vehicleType,
                    userVehicleType,
                    mask0,
                    null
                )
            }

        } else {
            // Synthetic constructor that applies defaults for the properties whose mask bit is still set.
            localConstructorRef = EncryptedTripLog::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                GallevoDriveType::class.java,
                Long::class.javaObjectType,
                TripLogType::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                GallevoAccidentConfidence::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                AccidentCallbackType::class.java,
                AccidentCallback::class.java,
                GallevoVehicleType::class.java,
                UserVehicleType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )

            // The field is stored only after a successful lookup. If getDeclaredConstructor
            // throws, the field stays null and the next call tries again.
            this.constructorRef =
                localConstructorRef

        }

        return localReader.run {

            // On this reflective path, an exception thrown inside the constructor arrives wrapped
            // in InvocationTargetException, unlike on the direct constructor path above.
            localConstructorRef.newInstance(
                id,
                driveId,
                driverId,
                driveType,
                timestamp,
                type,
                latitude,
                longitude,
                distance,
                averageSpeed,
                maxSpeed,
                confidence,
                data,
                callbackTimestamp,
                confidenceNumber,
                accidentCallbackType,
                accidentCallback,
                vehicleType,
                userVehicleType,
                mask0,
                null

            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: EncryptedTripLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones. With Moshi's default writer settings a
        // null value drops its name unless serializeNulls is on, so a null defaulted property is
        // read back by fromJson through the default path.
        writer.beginObject()
        writer.name("id")
        this.nullableLongAdapter.toJson(writer, value_.id)
        writer.name("driveId")
        this.nullableStringAdapter.toJson(writer, value_.driveId)
        writer.name("driverId")
        this.nullableStringAdapter.toJson(writer, value_.driverId)
        writer.name("driveType")
        this.nullableGallevoDriveTypeAdapter.toJson(writer, value_.driveType)
        writer.name("timestamp")
        this.nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.name("type")
        this.nullableTripLogTypeAdapter.toJson(writer, value_.type)
        writer.name("latitude")
        this.nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        this.nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("distance")
        this.nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("averageSpeed")
        this.nullableDoubleAdapter.toJson(writer, value_.averageSpeed)
        writer.name("maxSpeed")
        this.nullableDoubleAdapter.toJson(writer, value_.maxSpeed)
        writer.name("confidence")
        this.nullableGallevoAccidentConfidenceAdapter.toJson(writer, value_.confidence)
        writer.name("data")
        this.nullableStringAdapter.toJson(writer, value_.data)
        writer.name("callbackTimestamp")
        this.nullableLongAdapter.toJson(writer, value_.callbackTimestamp)
        writer.name("confidenceNumber")
        this.nullableIntAdapter.toJson(writer, value_.confidenceNumber)
        writer.name("accidentCallbackType")
        this.nullableAccidentCallbackTypeAdapter.toJson(writer, value_.accidentCallbackType)
        writer.name("accidentCallback")
        this.nullableAccidentCallbackAdapter.toJson(writer, value_.accidentCallback)
        writer.name("vehicleType")
        this.nullableGallevoVehicleTypeAdapter.toJson(writer, value_.vehicleType)
        writer.name("userVehicleType")
        this.nullableUserVehicleTypeAdapter.toJson(writer, value_.userVehicleType)
        // The members are written in declaration order, which matches the order of options but is
        // not needed by fromJson.
        writer.endObject()
    }
}
