/*
 * Converts LegalAcceptance to and from JSON objects with Moshi. fromJson reads keys in any order,
 * matches them against the options table and hands each value to a per-type adapter built once in
 * the constructor; unknown keys are skipped. The local bitMask records whether "id" appeared,
 * which picks the primary constructor or a reflected synthetic one that applies the id default.
 * toJson writes the six properties in a fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [LegalAcceptance].
 */
class LegalAcceptanceJsonAdapter(moshi: Moshi) : JsonAdapter<LegalAcceptance>() {

    /**
     * selectName returns the index of the matched name, so the order of these strings must match
     * the when branches in fromJson; unmatched names give -1.
     */
    private val options = JsonReader.Options.of(
        "id", "versionCode", "product", "versionType", "country", "acceptedDate"
    )

    /**
     * Boxed Long adapter, because id is nullable; the other Long fields use the primitive adapter
     * below.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by versionCode and acceptedDate, both non-null Long properties.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "versionCode")
    private val productTypeAdapter = moshi.adapter<ProductType>(ProductType::class.java, emptySet(), "product")
    private val versionTypeAdapter = moshi.adapter<VersionType>(VersionType::class.java, emptySet(), "versionType")
    private val countryTypeAdapter = moshi.adapter<CountryType>(CountryType::class.java, emptySet(), "country")

    /**
     * Synthetic default constructor, looked up by reflection on first use when id is absent and
     * then cached here; volatile so a stored value is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LegalAcceptance>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LegalAcceptance)"

    override fun fromJson(reader: JsonReader): LegalAcceptance {
        reader.beginObject()
        // Bit 0 set means id should take its default; starting at -1 sets every bit.
        var bitMask = -1
        var id: Long? = null
        var versionCode: Long? = null
        var product: ProductType? = null
        var versionType: VersionType? = null
        var country: CountryType? = null
        var acceptedDate: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 even when the JSON value was null, so an
                    // explicit null id stays null rather than becoming 0.
                    bitMask = bitMask and 0xfffffffe.toInt()
                }
                // A JSON null for a required field fails here; a field that never appears is
                // reported later, as missing, when the object is built.
                1 -> versionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                2 -> product = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                3 -> versionType = versionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionType", "versionType", reader)
                4 -> country = countryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                5 -> acceptedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptedDate", "acceptedDate", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -2 means the "id" key was present, so the primary constructor can take every value
        // directly.
        return if (bitMask == -2) {
            LegalAcceptance(
                id = id,
                versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
                product = product ?: throw Util.missingProperty("product", "product", reader),
                versionType = versionType ?: throw Util.missingProperty("versionType", "versionType", reader),
                country = country ?: throw Util.missingProperty("country", "country", reader),
                acceptedDate = acceptedDate ?: throw Util.missingProperty("acceptedDate", "acceptedDate", reader),
            )
        } else {
            // "id" was absent: go through the synthetic constructor so its default value applies.
            val defaultConstructor = constructorRef
                ?: LegalAcceptance::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    ProductType::class.java,
                    VersionType::class.java,
                    CountryType::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            // Arguments follow the reflected signature: the six properties, then the mask (-1
            // here, so id gets its default 0), then null for the marker.
            defaultConstructor.newInstance(
                id,
                versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
                product ?: throw Util.missingProperty("product", "product", reader),
                versionType ?: throw Util.missingProperty("versionType", "versionType", reader),
                country ?: throw Util.missingProperty("country", "country", reader),
                acceptedDate ?: throw Util.missingProperty("acceptedDate", "acceptedDate", reader),
                bitMask,
                null,
            )
        }
    }

    /**
     * Each value goes through the same adapter that fromJson uses for that key.
     */
    override fun toJson(writer: JsonWriter, value_: LegalAcceptance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.name("product")
        productTypeAdapter.toJson(writer, value_.product)
        writer.name("versionType")
        versionTypeAdapter.toJson(writer, value_.versionType)
        writer.name("country")
        countryTypeAdapter.toJson(writer, value_.country)
        writer.name("acceptedDate")
        longAdapter.toJson(writer, value_.acceptedDate)
        writer.endObject()
    }
}
