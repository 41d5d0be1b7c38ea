/*
 * Converts SavedLocation objects to and from JSON objects with nine keys. Each value is handed to
 * a Moshi adapter that is obtained once, in the constructor. fromJson reads keys in any order into
 * nullable locals, matching them through options, and then builds the object. toJson writes all
 * nine keys in a fixed order. mask0 records whether userGuid was seen, which decides between the
 * direct constructor and a reflectively found constructor that takes a default mask, and
 * constructorRef caches that reflective lookup between calls.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocation>() {
    /**
     * Key order here fixes the index selectName returns, so it must stay aligned with the branches
     * in fromJson; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "userGuid",
            "type",
            "name",
            "address",
            "latitude",
            "longitude",
            "radiusInMeters",
            "alerts")

    /**
     * Adapters are shared by value type: stringAdapter serves both name and address, and
     * doubleAdapter serves latitude, longitude and radiusInMeters.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Unlike stringAdapter, a null result from this adapter is stored as is, so userGuid is the
     * only key that may hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userGuid")

    private val savedLocationTypeAdapter: JsonAdapter<SavedLocationType> =
            moshi.adapter(SavedLocationType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    private val listOfSavedLocationAlertAdapter: JsonAdapter<List<SavedLocationAlert>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SavedLocationAlert::class.java), emptySet(), "alerts")

    @Volatile
    private var constructorRef: Constructor<SavedLocation>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(SavedLocation)") }

    override fun fromJson(reader: JsonReader): SavedLocation {
        var id: Long? = null
        var userGuid: String? = null
        var type: SavedLocationType? = null
        var name: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var radiusInMeters: Double? = null
        var alerts: List<SavedLocationAlert>? = null
        // Starts with all bits set; bit 1 (value 2) belongs to userGuid, the second constructor
        // parameter, and is cleared once that key is read.
        var mask0 = -1
        with (reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // An explicit JSON null for a required key fails here at once; a key repeated
                    // in the object simply overwrites the earlier value.
                    0 ->
                        id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    1 -> {
                        userGuid = nullableStringAdapter.fromJson(reader)
                        // Example: -1 and 0xfffffffd gives -3, the value the check after the loop
                        // compares against.
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> type = savedLocationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                    5 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                    6 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                    7 -> radiusInMeters = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radiusInMeters", "radiusInMeters", reader)
                    8 -> alerts = listOfSavedLocationAlertAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alerts", "alerts", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // -3 means userGuid appeared (even as null), so every argument is known and the ordinary
        // constructor is used; if the key was absent, mask0 is still -1.
        return if (mask0 == -3) {
            SavedLocation(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                userGuid = userGuid,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                radiusInMeters = radiusInMeters ?: throw Util.missingProperty("radiusInMeters", "radiusInMeters", reader),
                alerts = alerts ?: throw Util.missingProperty("alerts", "alerts", reader)
            )
        } else {
            // The parameter list mirrors the synthetic constructor Kotlin emits for default
            // arguments: the nine fields, an Int mask and a marker, where a set mask bit makes it
            // substitute the declared default for that parameter.
            val localConstructor: Constructor<SavedLocation> = this.constructorRef ?:
                    SavedLocation::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            String::class.java, SavedLocationType::class.java, String::class.java,
                            String::class.java, Double::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required keys that never appeared throw missingProperty here, only after the whole
            // object has been consumed, so a missing key is reported after any unexpected null
            // inside the object.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                userGuid,
                type ?: throw Util.missingProperty("type", "type", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                radiusInMeters ?: throw Util.missingProperty("radiusInMeters", "radiusInMeters", reader),
                alerts ?: throw Util.missingProperty("alerts", "alerts", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all nine keys in constructor order, each through the same adapter fromJson uses for
     * it; only userGuid goes through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SavedLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        with (writer) {
            beginObject()
            name("id")
            longAdapter.toJson(writer, value_.id)
            name("userGuid")
            nullableStringAdapter.toJson(writer, value_.userGuid)
            name("type")
            savedLocationTypeAdapter.toJson(writer, value_.type)
            name("name")
            stringAdapter.toJson(writer, value_.name)
            name("address")
            stringAdapter.toJson(writer, value_.address)
            name("latitude")
            doubleAdapter.toJson(writer, value_.latitude)
            name("longitude")
            doubleAdapter.toJson(writer, value_.longitude)
            name("radiusInMeters")
            doubleAdapter.toJson(writer, value_.radiusInMeters)
            name("alerts")
            listOfSavedLocationAlertAdapter.toJson(writer, value_.alerts)
            endObject()
        }
    }
}
