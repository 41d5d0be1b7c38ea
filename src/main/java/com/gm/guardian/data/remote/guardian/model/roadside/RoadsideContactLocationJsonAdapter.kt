/*
 * Converts RoadsideContactLocation to and from JSON with Moshi, keyed by the eight property names.
 * fromJson collects each field in a local and records in an Int mask which defaulted address
 * fields appeared. It then builds the object through the plain constructor, or through the Kotlin
 * synthetic defaults constructor when some defaulted field was absent. That constructor is found
 * by reflection and cached in constructorRef. toJson writes all eight fields in declaration order
 * using the shared nullable adapters.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoadsideContactLocationJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideContactLocation>() {
    /**
     * selectName returns positions in this list, so the when branches 0 to 7 depend on this exact
     * name order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
            "addressLine1", "addressLine2", "city", "state", "zip", "country")

    /**
     * Both coordinates share this adapter, which is requested for the boxed Double class and typed
     * to allow null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "addressLine1")

    @Volatile
    private var constructorRef: Constructor<RoadsideContactLocation>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RoadsideContactLocation)"

    override fun fromJson(reader: JsonReader): RoadsideContactLocation {
        var latitude: Double? = null
        var longitude: Double? = null
        var addressLine1: String? = null
        var addressLine2: String? = null
        var city: String? = null
        var state: String? = null
        var zip: String? = null
        var country: String? = null

        reader.beginObject()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            // Unknown names are skipped together with their values, so extra JSON fields do not
            // fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The coordinates have no defaults, so they clear no mask bit and stay null when
                // absent.
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                2 -> {
                    addressLine1 = nullableStringAdapter.fromJson(reader)
                    // Bits 2 to 7 match the parameter positions of the six defaulted address
                    // fields. An explicit JSON null still clears the bit, so null is kept.
                    mask = mask and 0b00000100.inv()
                }
                3 -> {
                    addressLine2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b00001000.inv()
                }
                4 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b00010000.inv()
                }
                5 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b00100000.inv()
                }
                6 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b01000000.inv()
                }
                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10000000.inv()
                }
            }
        }
        reader.endObject()
        // -253 is -1 with bits 2 to 7 (value 252) cleared, meaning every defaulted field was
        // present and the plain constructor is enough. If only zip is missing, bit 6 stays set,
        // giving -189 and the reflective path.
        if (mask == -253) {
            return RoadsideContactLocation(
                    latitude,
                    longitude,
                    addressLine1,
                    addressLine2,
                    city,
                    state,
                    zip,
                    country
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor
            val localConstructor = this.constructorRef
                    ?: RoadsideContactLocation::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask make the synthetic constructor apply those parameters' defaults,
            // and the trailing null fills the marker parameter. Bits 0 and 1 stay set, but the
            // coordinate parameters have no defaults, so their values pass through unchanged.
            return localConstructor.newInstance(
                    latitude,
                    longitude,
                    addressLine1,
                    addressLine2,
                    city,
                    state,
                    zip,
                    country,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RoadsideContactLocation?) {
        // Null is rejected here, and only a nullSafe() wrapper lets a null location be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)

        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)

        writer.name("addressLine1")
        nullableStringAdapter.toJson(writer, value.addressLine1)

        writer.name("addressLine2")
        nullableStringAdapter.toJson(writer, value.addressLine2)

        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)

        writer.name("zip")
        nullableStringAdapter.toJson(writer, value.zip)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)

        writer.endObject()
    }
}
