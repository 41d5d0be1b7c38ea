/*
 * Reads and writes RoadsideSession JSON through the given Moshi instance. Each property type gets
 * one delegate adapter, resolved in the constructor. fromJson walks the object once, matching keys
 * by index in options, then checks the four required properties (groupId, id, location, status)
 * before calling the constructor. toJson emits all seven keys in constructor order and hands null
 * values to the nullable delegates.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoadsideSessionJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideSession>() {

    /**
     * Index order maps to the when branches in fromJson: groupId 0, id 1, location 2, service 3,
     * status 4, vehicle 5, partnerCallId 6. Reordering one means reordering the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "groupId",
            "id",
            "location",
            "service",
            "status",
            "vehicle",
            "partnerCallId"
        )
    /**
     * Adapter for the primitive long type, shared by groupId and id.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            java.lang.Long.TYPE,
            kotlin.collections.emptySet<Annotation>(),
            "groupId"
        )
    private val roadsideVehicleLocationAdapter: JsonAdapter<RoadsideVehicleLocation> =
        moshi.adapter(
            RoadsideVehicleLocation::class.java,
            kotlin.collections.emptySet<Annotation>(),
            "location"
        )
    /**
     * Nullable delegate: an absent key and an explicit JSON null both leave service as null.
     */
    private val nullableRoadsideServiceAdapter: JsonAdapter<RoadsideService?> =
        moshi.adapter(
            RoadsideService::class.java,
            kotlin.collections.emptySet<Annotation>(),
            "service"
        )
    private val roadsideSessionStatusAdapter: JsonAdapter<RoadsideSessionStatus> =
        moshi.adapter(
            RoadsideSessionStatus::class.java,
            kotlin.collections.emptySet<Annotation>(),
            "status"
        )
    private val nullableRoadsideVehicleAdapter: JsonAdapter<RoadsideVehicle?> =
        moshi.adapter(
            RoadsideVehicle::class.java,
            emptySet<Annotation>(),
            "vehicle"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet<Annotation>(),
            "partnerCallId"
        )

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(RoadsideSession)") }

    override fun fromJson(reader: JsonReader): RoadsideSession {
        // Every local starts null, so after the loop a required key that never appeared can be
        // told apart from one that was read.
        var groupId: Long? = null
        var id: Long? = null
        var location: RoadsideVehicleLocation? = null
        var service: RoadsideService? = null
        var status: RoadsideSessionStatus? = null
        var vehicle: RoadsideVehicle? = null
        var partnerCallId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is not in options, so both its name and its value are dropped and
                    // unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If groupId appears twice, the later value overwrites the earlier one.
                    groupId = longAdapter.fromJson(reader)
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId",
                            "groupId", reader)
                    }
                }
                1 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id",
                            reader)
                    }
                }
                2 -> {
                    location = roadsideVehicleLocationAdapter.fromJson(reader)
                    // An explicit JSON null for a required object is rejected at once, reporting
                    // the reader's path.
                    if (location == null) {
                        throw Util.unexpectedNull("location",
                            "location", reader)
                    }
                }
                // Service, vehicle and partnerCallId are optional, so they are assigned with no
                // null check.
                3 -> service = nullableRoadsideServiceAdapter.fromJson(reader)
                4 -> {
                    status = roadsideSessionStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status",
                            reader)
                    }
                }
                5 -> vehicle = nullableRoadsideVehicleAdapter.fromJson(reader)
                6 -> partnerCallId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The checks run in this order, so an object missing both id and status reports id first.
        if (groupId == null) {
            throw Util.missingProperty("groupId", "groupId", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (location == null) {
            throw Util.missingProperty("location", "location", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        // By this point every required local has been smart-cast to non-null, so the constructor
        // receives no nulls for them.
        return RoadsideSession(
                groupId = groupId,
                id = id,
                location = location,
                service = service,
                status = status,
                vehicle = vehicle,
                partnerCallId = partnerCallId
        )
    }

    override fun toJson(writer: JsonWriter, value_: RoadsideSession?) {
        // A null top-level value is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        longAdapter.toJson(writer, value_.groupId)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("location")
        roadsideVehicleLocationAdapter.toJson(writer, value_.location)
        writer.name("service")
        // A null service is still passed to its delegate. Whether the "service" key then appears
        // depends on the writer's serializeNulls setting.
        nullableRoadsideServiceAdapter.toJson(writer, value_.service)
        writer.name("status")
        roadsideSessionStatusAdapter.toJson(writer, value_.status)
        writer.name("vehicle")
        nullableRoadsideVehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("partnerCallId")
        nullableStringAdapter.toJson(writer, value_.partnerCallId)
        writer.endObject()
    }
}
