/*
 * Converts AddressRequest to and from a JSON object with one optional "address" key, handing the
 * nested value to Moshi's adapter for Address. While reading, a bit mask records which keys
 * appeared. Afterwards the adapter either calls the constructor directly or reflects on the
 * default-argument constructor, so that absent keys take their Kotlin defaults.
 */
package com.gm.guardian.data.remote.guardian.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddressRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("address")

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(), "address")

    @Volatile
    private var constructorRef: Constructor<AddressRequest>? = null

    override fun fromJson(reader: JsonReader): AddressRequest {
        var address: Address? = null
        // Starts with every bit set, and each bit still set when reading ends marks a field left
        // to its default. An empty object keeps bit 0 set, so address falls back to null.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Index 0 matches "address", while -1 means an unknown key, which is skipped along
            // with its value. If "address" appears twice, the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // All fields present: call the primary constructor directly; otherwise let the
        // synthetic default constructor fill in defaults for the fields whose mask bit is set.
        if (mask0 == 0xfffffffe.toInt()) {
            return AddressRequest(
                address = address
            )
        }

        // The constructor is looked up once and cached in the volatile field; concurrent first
        // calls may each look it up and store it.
        val localConstructor: Constructor<AddressRequest> = constructorRef ?: AddressRequest::class.java.getDeclaredConstructor(Address::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            address,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("address")
        nullableAddressAdapter.toJson(writer, value_.address)

        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("AddressRequest").append(')')
    }
}
