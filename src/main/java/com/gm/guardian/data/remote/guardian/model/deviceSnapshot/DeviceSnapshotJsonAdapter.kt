/*
 * Converts a DeviceSnapshot to and from a JSON object with nine keys, handing each key's value to
 * a Moshi adapter fetched once in the constructor and reused on every call. Reading collects
 * values into nullable locals in whatever key order the JSON uses. It builds the snapshot only
 * after the object closes, so a missing required key fails at the end, while an explicit null
 * fails at that key. Writing emits all nine keys in one fixed order, optional ones included.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.model.MessageDataProto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DeviceSnapshotJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSnapshot>() {

    /**
     * The index of each name here is what selectName returns, so the when branches 0 to 8 rely on
     * this order; for example "device" is 4. Reordering this list without changing the branches
     * would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "publisherID",
        "location",
        "detectedActivityType",
        "phoneBatteryLevel",
        "device",
        "isPrivacyOn",
        "safetyServicesStatus",
        "inServiceArea",
        "timestamp"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "publisherID")

    private val deviceSnapshotLocationAdapter =
        moshi.adapter<DeviceSnapshotLocation>(DeviceSnapshotLocation::class.java, emptySet(), "location")

    private val detectedActivityTypeAdapter = moshi.adapter<MessageDataProto.DetectedActivityType>(
        MessageDataProto.DetectedActivityType::class.java,
        emptySet(),
        "detectedActivityType"
    )

    /**
     * Asking for the boxed Integer type gives an adapter that accepts JSON null, so a null battery
     * level reads as null instead of failing.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "phoneBatteryLevel")

    private val deviceSnapshotDeviceAdapter =
        moshi.adapter<DeviceSnapshotDevice>(DeviceSnapshotDevice::class.java, emptySet(), "device")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isPrivacyOn")

    private val nullableFeatureStatusAdapter = moshi.adapter<FeatureStatus?>(
        FeatureStatus::class.java,
        emptySet(),
        "safetyServicesStatus"
    )

    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "inServiceArea")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "timestamp")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("DeviceSnapshot")
        append(')')
    }

    /**
     * Example: for {"timestamp":5,"extra":[1,2]} the "extra" key hits -1 and is skipped, the loop
     * ends normally, and building then throws missingProperty for publisherID. A repeated key
     * overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): DeviceSnapshot {
        var publisherID: String? = null
        var location: DeviceSnapshotLocation? = null
        var detectedActivityType: MessageDataProto.DetectedActivityType? = null
        var phoneBatteryLevel: Int? = null
        var device: DeviceSnapshotDevice? = null
        var isPrivacyOn: Boolean? = null
        var safetyServicesStatus: FeatureStatus? = null
        var inServiceArea: Boolean? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here, at the reader's current
                    // path, before the later missing-property checks run.
                    publisherID = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "publisherID", "publisherID",
                        reader
                    )
                }

                1 -> {
                    location = deviceSnapshotLocationAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "location", "location",
                        reader
                    )
                }

                2 -> {
                    detectedActivityType =
                        detectedActivityTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "detectedActivityType", "detectedActivityType",
                            reader
                        )
                }

                // Optional keys store whatever the adapter returns, so an explicit null and an
                // absent key both leave phoneBatteryLevel null.
                3 -> phoneBatteryLevel = nullableIntAdapter.fromJson(reader)
                4 ->                     device = deviceSnapshotDeviceAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "device", "device",
                    reader
                )

                5 -> isPrivacyOn = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isPrivacyOn", "isPrivacyOn",
                    reader
                )

                6 -> safetyServicesStatus = nullableFeatureStatusAdapter.fromJson(reader)
                7 -> inServiceArea = nullableBooleanAdapter.fromJson(reader)
                8 ->                     timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "timestamp", "timestamp",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, including any nested object or array, so the
                    // next turn of the loop starts at the following name.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before any field is checked, so a malformed end of the object fails
        // before any missing-property error.
        reader.endObject()
        // Only publisherID, location, detectedActivityType, device, isPrivacyOn and timestamp are
        // required; phoneBatteryLevel, safetyServicesStatus and inServiceArea pass through as null
        // when absent.
        return DeviceSnapshot(
            publisherID = publisherID ?: throw missingProperty("publisherID", "publisherID", reader),
            location = location ?: throw missingProperty("location", "location", reader),
            detectedActivityType = detectedActivityType
                ?: throw missingProperty(
                    "detectedActivityType",
                    "detectedActivityType",
                    reader
                ),
            phoneBatteryLevel = phoneBatteryLevel,
            device = device ?: throw missingProperty("device", "device", reader),
            isPrivacyOn = isPrivacyOn ?: throw missingProperty("isPrivacyOn", "isPrivacyOn", reader),
            safetyServicesStatus = safetyServicesStatus,
            inServiceArea = inServiceArea,
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader)
        )
    }

    /**
     * Moshi's signature types the value as nullable, so a null snapshot has to be rejected here by
     * hand.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceSnapshot?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys follow the same order as options. Null optional fields are still handed to their
        // adapters, and the writer's serializeNulls setting decides whether the key appears with
        // null or is dropped.
        writer.beginObject()
        writer.name("publisherID")
        stringAdapter.toJson(writer, value_.publisherID)
        writer.name("location")
        deviceSnapshotLocationAdapter.toJson(writer, value_.location)
        writer.name("detectedActivityType")
        detectedActivityTypeAdapter.toJson(writer, value_.detectedActivityType)
        writer.name("phoneBatteryLevel")
        nullableIntAdapter.toJson(writer, value_.phoneBatteryLevel)
        writer.name("device")
        deviceSnapshotDeviceAdapter.toJson(writer, value_.device)
        writer.name("isPrivacyOn")
        booleanAdapter.toJson(writer, value_.isPrivacyOn)
        writer.name("safetyServicesStatus")
        nullableFeatureStatusAdapter.toJson(writer, value_.safetyServicesStatus)
        writer.name("inServiceArea")
        nullableBooleanAdapter.toJson(writer, value_.inServiceArea)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
