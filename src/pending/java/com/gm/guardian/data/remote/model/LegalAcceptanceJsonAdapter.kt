package com.gm.guardian.data.remote.model

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import java.lang.reflect.Constructor
import q00.i0_2
import q00.n_2
import q00.q_2
import q00.s_2
import q00.y_2
import s00.f_2

/**
 * JSON adapter for [LegalAcceptance].
 */
class LegalAcceptanceJsonAdapter(moshi: i0_2) : n_2<LegalAcceptance>() {

    /**
     * Index order must match the when branches in fromJson: 0 is id through 5 acceptedDate.
     */
    private val options = q_2.a(
        "id", "versionCode", "product", "versionType", "country", "acceptedDate"
    )

    private val nullableLongAdapter = moshi.c(Long::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by versionCode and acceptedDate, both non-null Long fields.
     */
    private val longAdapter = moshi.c(Long::class.javaPrimitiveType, emptySet(), "versionCode")
    private val productTypeAdapter = moshi.c(ProductType::class.java, emptySet(), "product")
    private val versionTypeAdapter = moshi.c(VersionType::class.java, emptySet(), "versionType")
    private val countryTypeAdapter = moshi.c(CountryType::class.java, emptySet(), "country")

    /**
     * Looked up reflectively once and cached; two threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LegalAcceptance>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LegalAcceptance)"

    override fun fromJson(reader: s_2): LegalAcceptance {
        reader.b()
        // Bit 0 stands for id; it is cleared only when id is read, so -2 means id was present.
        var bitMask = -1
        var id: Long? = null
        var versionCode: Long? = null
        var product: ProductType? = null
        var versionType: VersionType? = null
        var country: CountryType? = null
        var acceptedDate: Long? = null

        while (reader.f()) {
            when (reader.S(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // Example: -1 and 0xfffffffe gives -2.
                    bitMask = bitMask and 0xfffffffe.toInt()
                }
                // A null value for a required field throws here; an absent field is caught after
                // the loop.
                1 -> versionCode = longAdapter.fromJson(reader) ?: throw f_2.l("versionCode", "versionCode", reader)
                2 -> product = productTypeAdapter.fromJson(reader) ?: throw f_2.l("product", "product", reader)
                3 -> versionType = versionTypeAdapter.fromJson(reader) ?: throw f_2.l("versionType", "versionType", reader)
                4 -> country = countryTypeAdapter.fromJson(reader) ?: throw f_2.l("country", "country", reader)
                5 -> acceptedDate = longAdapter.fromJson(reader) ?: throw f_2.l("acceptedDate", "acceptedDate", reader)
                -1 -> { reader.W(); reader.a0() }
            }
        }
        reader.d()

        // Id was present, so the plain constructor is enough and no default is needed.
        return if (bitMask == -2) {
            LegalAcceptance(
                id = id,
                versionCode = versionCode ?: throw f_2.g("versionCode", "versionCode", reader),
                product = product ?: throw f_2.g("product", "product", reader),
                versionType = versionType ?: throw f_2.g("versionType", "versionType", reader),
                country = country ?: throw f_2.g("country", "country", reader),
                acceptedDate = acceptedDate ?: throw f_2.g("acceptedDate", "acceptedDate", reader),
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
                    f_2.c,
                ).also { constructorRef = it }

            // With bitMask still -1, bit 0 stays set and id takes its default of 0; the last
            // argument is always null.
            defaultConstructor.newInstance(
                id,
                versionCode ?: throw f_2.g("versionCode", "versionCode", reader),
                product ?: throw f_2.g("product", "product", reader),
                versionType ?: throw f_2.g("versionType", "versionType", reader),
                country ?: throw f_2.g("country", "country", reader),
                acceptedDate ?: throw f_2.g("acceptedDate", "acceptedDate", reader),
                bitMask,
                null,
            )
        }
    }

    override fun toJson(writer: y_2, value_: LegalAcceptance?) {
        // Null input throws instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.g("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.g("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.g("product")
        productTypeAdapter.toJson(writer, value_.product)
        writer.g("versionType")
        versionTypeAdapter.toJson(writer, value_.versionType)
        writer.g("country")
        countryTypeAdapter.toJson(writer, value_.country)
        writer.g("acceptedDate")
        longAdapter.toJson(writer, value_.acceptedDate)
        writer.e()
    }
}
