/*
 * Converts TripLog objects to and from JSON with Moshi, handing each field to a per-type adapter
 * that is fetched once when the adapter is built. Reading matches each key against a fixed name
 * list, decodes its value and clears a bit in a mask for each constructor parameter that has a
 * default and was present. The keys driveId, timestamp and type must be present and non-null. If
 * every defaulted parameter was read, the primary constructor is called directly; otherwise a
 * reflective constructor that takes the mask is looked up once and cached. Writing passes all
 * nineteen properties to their adapters in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripLog>() {
    /**
     * The position of each name in this list is the case number selectName returns in fromJson, so
     * reordering it means renumbering the when branches; a key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "driveId", "driverId",
            "driveType", "timestamp", "type", "latitude", "longitude", "distance", "averageSpeed",
            "maxSpeed", "confidence", "data", "callbackTimestamp", "confidenceNumber",
            "accidentCallbackType", "accidentCallback", "vehicleType", "userVehicleType")

    /**
     * Both id and timestamp are read and written through this non-null adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Used only for driveId; driverId and data share nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "driveId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "driverId")

    private val nullableGallevoDriveTypeAdapter: JsonAdapter<GallevoDriveType?> =
        moshi.adapter(GallevoDriveType::class.java, emptySet(), "driveType")

    private val tripLogTypeAdapter: JsonAdapter<TripLogType> = moshi.adapter(TripLogType::class.java,
            emptySet(), "type")

    /**
     * This one adapter serves latitude, longitude, distance, averageSpeed and maxSpeed.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableGallevoAccidentConfidenceAdapter: JsonAdapter<GallevoAccidentConfidence?>
            = moshi.adapter(GallevoAccidentConfidence::class.java, emptySet(), "confidence")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "callbackTimestamp")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "confidenceNumber")

    private val nullableAccidentCallbackTypeAdapter:
            JsonAdapter<AccidentCallbackType?> = moshi.adapter(AccidentCallbackType::class.java,
            emptySet(), "accidentCallbackType")

    private val nullableAccidentCallbackAdapter: JsonAdapter<AccidentCallback?> =
            moshi.adapter(AccidentCallback::class.java, emptySet(), "accidentCallback")

    private val nullableGallevoVehicleTypeAdapter: JsonAdapter<GallevoVehicleType?> =
            moshi.adapter(GallevoVehicleType::class.java, emptySet(), "vehicleType")

    private val nullableUserVehicleTypeAdapter: JsonAdapter<UserVehicleType?> =
            moshi.adapter(UserVehicleType::class.java, emptySet(), "userVehicleType")

    /**
     * Filled by the first fromJson call that takes the mask path, then reused; being volatile
     * makes the stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TripLog>? = null

    /**
     * The capacity of 29 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TripLog").append(')')
    }

    /**
     * Builds a TripLog from one JSON object, where keys may come in any order and unknown keys are
     * ignored.
     */
    override fun fromJson(reader: JsonReader): TripLog {
        // id is primitive, so it needs a starting value; if the key is absent, bit 0 stays set and
        // TripLog's default replaces this 0.
        var id: Long = 0L
        var driveId: String? = null
        var driverId: String? = null
        var driveType: GallevoDriveType? = null
        var timestamp: Long? = null
        var type: TripLogType? = null
        var latitude: Double? = null
        var longitude: Double? = null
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
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so the loop stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit n of the mask stands for constructor parameter n, so id at index 0
                    // clears bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // driveId has no default and so no mask bit; an explicit JSON null fails here,
                // while a missing key is caught after the loop.
                1 -> driveId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driveId", "driveId",
                            reader)
                2 -> driverId = nullableStringAdapter.fromJson(reader)
                3 -> driveType = nullableGallevoDriveTypeAdapter.fromJson(reader)
                // Stored as Long? so that null can mean the key was never seen, although the value
                // itself may not be null.
                4 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                5 -> type = tripLogTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                6 -> latitude = nullableDoubleAdapter.fromJson(reader)
                7 -> longitude = nullableDoubleAdapter.fromJson(reader)
                8 -> distance = nullableDoubleAdapter.fromJson(reader)
                9 -> averageSpeed = nullableDoubleAdapter.fromJson(reader)
                10 -> maxSpeed = nullableDoubleAdapter.fromJson(reader)
                11 -> confidence = nullableGallevoAccidentConfidenceAdapter.fromJson(reader)
                12 -> data = nullableStringAdapter.fromJson(reader)
                13 -> callbackTimestamp = nullableLongAdapter.fromJson(reader)
                14 -> {
                    confidenceNumber = nullableIntAdapter.fromJson(reader)
                    // confidenceNumber is parameter 14, so bit 14 is cleared; the next four keys
                    // clear bits 15 to 18 in the same way.
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    accidentCallbackType = nullableAccidentCallbackTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    accidentCallback = nullableAccidentCallbackAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    vehicleType = nullableGallevoVehicleTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    userVehicleType = nullableUserVehicleTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfff83ffe is -1 with bits 0 and 14 to 18 cleared, meaning all six defaulted keys were
        // read. If only vehicleType was missing, bit 17 stays set, giving 0xfffa3ffe, and the else
        // branch runs.
        if (mask0 == 0xfff83ffe.toInt()) {
            // Every parameter with a default was present, so the primary constructor is used
            return TripLog(
                    id = id,
                    driveId = driveId ?: throw Util.missingProperty("driveId", "driveId", reader),
                    driverId = driverId,
                    driveType = driveType,
                    timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    latitude = latitude,
                    longitude = longitude,
                    distance = distance,
                    averageSpeed = averageSpeed,
                    maxSpeed = maxSpeed,
                    confidence = confidence,
                    data = data,
                    callbackTimestamp = callbackTimestamp,
                    confidenceNumber = confidenceNumber,
                    accidentCallbackType = accidentCallbackType,
                    accidentCallback = accidentCallback,
                    vehicleType = vehicleType,
                    userVehicleType = userVehicleType
            )
        } else {
            // Missing defaults are filled in by the synthetic constructor that takes the mask
            val localConstructor: Constructor<TripLog> = this.constructorRef
                    ?: TripLog::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            GallevoDriveType::class.java,
                            Long::class.javaPrimitiveType,
                            TripLogType::class.java,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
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
                    ).also { this.constructorRef = it }
            // The arguments must follow the parameter types given to getDeclaredConstructor, and
            // the mask is followed by null for the marker parameter. The required-field checks are
            // repeated because this branch skips the primary constructor.
            return localConstructor.newInstance(
                    id,
                    driveId ?: throw Util.missingProperty("driveId", "driveId", reader),
                    driverId,
                    driveType,
                    timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                    type ?: throw Util.missingProperty("type", "type", reader),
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

    /**
     * Writes every property under its own key, in the same order as the options list, so the
     * output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: TripLog?) {
        if (value_ == null) {
            // A null top-level value is refused here; callers that need null must go through
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("driveId")
        stringAdapter.toJson(writer, value_.driveId)
        writer.name("driverId")
        nullableStringAdapter.toJson(writer, value_.driverId)
        writer.name("driveType")
        nullableGallevoDriveTypeAdapter.toJson(writer, value_.driveType)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("type")
        tripLogTypeAdapter.toJson(writer, value_.type)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("averageSpeed")
        nullableDoubleAdapter.toJson(writer, value_.averageSpeed)
        writer.name("maxSpeed")
        nullableDoubleAdapter.toJson(writer, value_.maxSpeed)
        writer.name("confidence")
        nullableGallevoAccidentConfidenceAdapter.toJson(writer, value_.confidence)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value_.data)
        writer.name("callbackTimestamp")
        nullableLongAdapter.toJson(writer, value_.callbackTimestamp)
        writer.name("confidenceNumber")
        nullableIntAdapter.toJson(writer, value_.confidenceNumber)
        writer.name("accidentCallbackType")
        nullableAccidentCallbackTypeAdapter.toJson(writer, value_.accidentCallbackType)
        writer.name("accidentCallback")
        nullableAccidentCallbackAdapter.toJson(writer, value_.accidentCallback)
        writer.name("vehicleType")
        nullableGallevoVehicleTypeAdapter.toJson(writer, value_.vehicleType)
        writer.name("userVehicleType")
        nullableUserVehicleTypeAdapter.toJson(writer, value_.userVehicleType)
        writer.endObject()
    }

}
