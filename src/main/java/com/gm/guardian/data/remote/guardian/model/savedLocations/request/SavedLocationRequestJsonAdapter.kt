/*
 * Converts SavedLocationRequest objects to and from JSON objects with Moshi. fromJson reads the
 * ten known keys in any order through delegate adapters for each property type, and records in a
 * bitmask which keys appeared. It then builds the object through the plain constructor when every
 * key was present. Otherwise it uses a reflected Kotlin defaults constructor, which is cached in
 * constructorRef. toJson writes the same ten keys in a fixed order through the same delegates.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedLocationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocationRequest>() {
    /**
     * Order matters here: selectName returns the index of the matched key in this list, and the
     * when branches in fromJson rely on those indexes, from 0 for id through 9 for
     * originalSavedLocation.
     */
    private val options = JsonReader.Options.of("id", "userGuid", "type", "name", "address",
        "latitude", "longitude", "radiusInMeters", "alerts", "originalSavedLocation")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")

    /**
     * One String delegate serves userGuid, name and address.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "userGuid")

    private val nullableSavedLocationTypeAdapter = moshi.adapter<SavedLocationType?>(
        SavedLocationType::class.java, emptySet(), "type")

    /**
     * One Double delegate serves latitude, longitude and radiusInMeters.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
        "latitude")

    private val listOfSavedLocationAlertAdapter = moshi.adapter<List<SavedLocationAlert>>(
        Types.newParameterizedType(List::class.java, SavedLocationAlert::class.java), emptySet(),
        "alerts")

    private val nullableSavedLocationAdapter = moshi.adapter<SavedLocation?>(SavedLocation::class.java,
        emptySet(), "originalSavedLocation")

    @Volatile
    private var constructorRef: Constructor<SavedLocationRequest>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SavedLocationRequest").append(')') }

    override fun fromJson(reader: JsonReader): SavedLocationRequest {
        reader.beginObject()
        // Starts with every bit set, and each known key found clears its own bit, so after the
        // loop set bits 0 to 9 mark the keys that were absent.
        var bitmask = -1
        var id: Long? = null
        var userGuid: String? = null
        var type: SavedLocationType? = null
        var name: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var radiusInMeters: Double? = null
        var alerts: List<SavedLocationAlert>? = null
        var originalSavedLocation: SavedLocation? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key repeated in the JSON overwrites the earlier value, and its bit simply
                    // stays cleared.
                    id = nullableLongAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000001.inv()
                }
                1 -> {
                    userGuid = nullableStringAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000002.inv()
                }
                2 -> {
                    type = nullableSavedLocationTypeAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000004.inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000008.inv()
                }
                4 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000010.inv()
                }
                5 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000020.inv()
                }
                6 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000040.inv()
                }
                7 -> {
                    radiusInMeters = nullableDoubleAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000080.inv()
                }
                8 -> {
                    alerts = listOfSavedLocationAlertAdapter.fromJson(reader)
                    // Unlike the other nine properties, alerts may be absent but may not be an
                    // explicit JSON null. That null check is what lets the all-present branch
                    // below cast alerts to a non-null list.
                    if (alerts == null) {
                        throw Util.unexpectedNull("alerts", "alerts", reader) }
                    bitmask = bitmask and 0x00000100.inv()
                }
                9 -> {
                    originalSavedLocation = nullableSavedLocationAdapter.fromJson(reader)
                    bitmask = bitmask and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // All ten properties were present, so the primary constructor can be used.
        if (bitmask == 0xfffffc00.toInt()){
            // Example: when all ten keys appear, bits 0 to 9 are cleared, and -1 with 0x3ff
            // removed equals 0xfffffc00.
            return SavedLocationRequest(
                id = id,
                userGuid = userGuid,
                type = type,
                name = name,
                address = address,
                latitude = latitude,
                longitude = longitude,
                radiusInMeters = radiusInMeters,
                alerts = alerts as List<SavedLocationAlert>,
                originalSavedLocation = originalSavedLocation
            )
        }

        // Kotlin's defaults constructor takes the ten values plus an int mask and a marker. Each
        // set bit in the mask makes it substitute the declared default for that parameter in place
        // of the value passed.
        val localConstructor = this.constructorRef ?: SavedLocationRequest::class.java
            .getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                SavedLocationType::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                List::class.java,
                SavedLocation::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON lacking only name leaves bit 3 set, so bitmask is 0xfffffc08, and name
        // gets its default while the null passed for it is ignored. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(id,
            userGuid,
            type,
            name,
            address,
            latitude,
            longitude,
            radiusInMeters,
            alerts,
            originalSavedLocation,
            bitmask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedLocationRequest?) {
        // A null value is rejected rather than written as JSON null, so callers who need JSON null
        // must use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All ten keys are written every time and in the same order. Whether the null-valued ones
        // reach the output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("userGuid")
        nullableStringAdapter.toJson(writer, value_.userGuid)
        writer.name("type")
        nullableSavedLocationTypeAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("radiusInMeters")
        nullableDoubleAdapter.toJson(writer, value_.radiusInMeters)
        writer.name("alerts")
        listOfSavedLocationAlertAdapter.toJson(writer, value_.alerts)
        writer.name("originalSavedLocation")
        nullableSavedLocationAdapter.toJson(writer, value_.originalSavedLocation)
        writer.endObject()
    }
}
