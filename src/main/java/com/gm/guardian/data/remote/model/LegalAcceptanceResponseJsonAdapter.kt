/*
 * Converts a LegalAcceptanceResponse to and from a JSON object using Moshi. The constructor asks
 * the Moshi instance for one delegate adapter per property, and both directions hand each value to
 * its delegate. fromJson reads members in any order by matching their names against the options
 * table, and it keeps the last value seen for each name. It builds the response only after the
 * whole object has been read. toJson writes all six members in a fixed order. Five fields must be
 * present and non-null, while acceptedDate may be absent or null.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LegalAcceptanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LegalAcceptanceResponse>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson match on these indices, so reordering this list without changing the branches
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "versionCode", "product", "versionType", "country", "acceptedDate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "versionCode")

    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java, emptySet(), "product")

    private val versionTypeAdapter: JsonAdapter<VersionType> = moshi.adapter(VersionType::class.java, emptySet(), "versionType")

    private val countryTypeAdapter: JsonAdapter<CountryType> = moshi.adapter(CountryType::class.java, emptySet(), "country")

    /**
     * javaObjectType gives Moshi the boxed Long type, whose adapter accepts a JSON null, whereas
     * the primitive Long adapter used for id reports a null value as an error.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "acceptedDate")

    override fun toString(): String = "GeneratedJsonAdapter(LegalAcceptanceResponse)"

    override fun fromJson(reader: JsonReader): LegalAcceptanceResponse {
        reader.beginObject()
        var id: Long? = null
        var versionCode: Int? = null
        var product: ProductType? = null
        var versionType: VersionType? = null
        var country: CountryType? = null
        var acceptedDate: Long? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any member name that is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped, so an extra member such as "extra":
                    // {"a": 1} is passed over as a whole nested value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws unexpectedNull immediately, naming the
                // field and the reader's path, so the error is never a later missing-property
                // error. If a key appears twice, the later value overwrites the earlier one.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                2 -> product = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                3 -> versionType = versionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionType", "versionType", reader)
                4 -> country = countryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                // Either a JSON null or a missing member leaves acceptedDate null without an
                // error.
                5 -> acceptedDate = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required field that never appeared is still null here and throws missingProperty. For
        // example, an object without "country" fails on that argument.
        return LegalAcceptanceResponse(
            id ?: throw Util.missingProperty("id", "id", reader),
            versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            product ?: throw Util.missingProperty("product", "product", reader),
            versionType ?: throw Util.missingProperty("versionType", "versionType", reader),
            country ?: throw Util.missingProperty("country", "country", reader),
            acceptedDate
        )
    }

    override fun toJson(writer: JsonWriter, value: LegalAcceptanceResponse?) {
        // A null value is rejected, so callers that write a nullable response must wrap this
        // adapter with nullSafe().
        @Suppress("NAME_SHADOWING") val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("versionCode")
        intAdapter.toJson(writer, value_.versionCode)
        writer.name("product")
        productTypeAdapter.toJson(writer, value_.product)
        writer.name("versionType")
        versionTypeAdapter.toJson(writer, value_.versionType)
        writer.name("country")
        countryTypeAdapter.toJson(writer, value_.country)
        writer.name("acceptedDate")
        // A null acceptedDate is passed to the writer as a null value, and whether the name is
        // emitted depends on the writer's null-serialization setting.
        nullableLongAdapter.toJson(writer, value_.acceptedDate)
        writer.endObject()
    }
}
