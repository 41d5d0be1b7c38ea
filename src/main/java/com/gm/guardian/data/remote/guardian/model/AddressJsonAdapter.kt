/*
 * Reads and writes an Address as a JSON object with six optional string keys, all handled by one
 * shared nullable String adapter. fromJson tracks which keys were present in a bitmask. When all
 * six appear, it calls the primary constructor directly; otherwise it passes the mask to Kotlin's
 * default-arguments constructor, found by reflection on first use and cached in constructorRef.
 * toJson writes the six names in field order, and whether null values keep their key depends on
 * the writer's null-serialization setting.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Address>() {
    /**
     * Branch indexes 0 to 5 in fromJson are positions in this list, so reordering it changes which
     * field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addressLine1",
            "addressLine2", "city", "stateOrProvince", "countryCode", "postalCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "addressLine1")

    @Volatile
    private var constructorRef: Constructor<Address>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Address)"

    override fun fromJson(reader: JsonReader): Address {
        var localAddressLine1: String? = null
        var localAddressLine2: String? = null
        var localCity: String? = null
        var localStateOrProvince: String? = null
        var localCountryCode: String? = null
        var localPostalCode: String? = null
        // Bits 0x1 through 0x20 follow the key order, and each key read clears its bit. A key sent
        // as JSON null also clears its bit, and a repeated key keeps the last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localAddressLine1 = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    localAddressLine2 = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    localCity = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    localStateOrProvince = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    localCountryCode = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    localPostalCode = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits clear, meaning every key was present. Example: a body
        // with only city and postalCode clears 0x4 and 0x20, leaving 0xffffffdb. The four bits
        // still set make the constructor use those fields' defaults, which are all null.
        if (mask0 == 0xffffffc0.toInt()) {
            return Address(
                    addressLine1 = localAddressLine1,
                    addressLine2 = localAddressLine2,
                    city = localCity,
                    stateOrProvince = localStateOrProvince,
                    countryCode = localCountryCode,
                    postalCode = localPostalCode)
        } else {
            // The parameters are six Strings, then the primitive int mask and the marker type
            // Kotlin adds to default-argument constructors; null is passed for the marker.
            val localConstructor: Constructor<Address> = this.constructorRef
                    ?: Address::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(localAddressLine1, localAddressLine2, localCity,
                    localStateOrProvince, localCountryCode, localPostalCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Address?) {
        // Null is refused here; wrap the adapter with nullSafe to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addressLine1")
        this.nullableStringAdapter.toJson(writer, value_.addressLine1)

        writer.name("addressLine2")
        this.nullableStringAdapter.toJson(writer, value_.addressLine2)

        writer.name("city")
        this.nullableStringAdapter.toJson(writer, value_.city)

        writer.name("stateOrProvince")
        this.nullableStringAdapter.toJson(writer, value_.stateOrProvince)

        writer.name("countryCode")
        this.nullableStringAdapter.toJson(writer, value_.countryCode)

        writer.name("postalCode")
        this.nullableStringAdapter.toJson(writer, value_.postalCode)

        writer.endObject()
    }
}
