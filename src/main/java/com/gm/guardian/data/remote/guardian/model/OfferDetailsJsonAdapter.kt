/*
 * Converts OfferDetails to and from JSON with Moshi. Each property gets a delegate adapter from
 * the Moshi instance at construction. fromJson reads fields by name into locals, records in a bit
 * mask which defaulted properties appeared, and then picks either the plain constructor or the
 * synthetic defaults constructor, which it looks up by reflection and caches. toJson writes all
 * thirteen properties in declaration order. The transient callback is neither read nor written.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

import com.squareup.moshi.Types

class OfferDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfferDetails>() {
    /**
     * A name's position in this list is the value selectName returns. The branch numbers in
     * fromJson and the mask bits (1 shl index) both depend on this order matching the
     * constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "description", "shortDescription", "checkoutUrl", "product", "discount",
        "type", "identifier", "title", "subtitle", "primary", "offeringCodes",
        "creditCardRequired")

    /**
     * Shared by the required String properties and identifier. A JSON null comes back as null, and
     * fromJson turns it into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Resolves the same String type as stringAdapter. The separate field marks the properties
     * where fromJson accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "shortDescription")

    private val onstarProductAdapter: JsonAdapter<OnstarProduct> =
        moshi.adapter<OnstarProduct>(OnstarProduct::class.java, emptySet(), "product")

    private val nullableOfferDiscountAdapter: JsonAdapter<OfferDiscount?> =
        moshi.adapter<OfferDiscount>(OfferDiscount::class.java, emptySet(), "discount")


    private val nullableOfferTypeAdapter: JsonAdapter<OfferType?> =
        moshi.adapter<OfferType>(OfferType::class.java, emptySet(), "type")


    /**
     * Uses the boxed Boolean so primary can be null, unlike booleanAdapter below, which uses the
     * primitive type for creditCardRequired.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "primary")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "offeringCodes")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "creditCardRequired")

    /**
     * Holds the synthetic constructor after its first reflective lookup. It is volatile so a value
     * stored by one thread is seen by others. Two threads that both find it empty each look it up
     * and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OfferDetails>? = null

    override fun toString(): String {
        // Fixed label for the adapter; the capacity 34 is exactly the label's length.
        return buildString(34) { append("GeneratedJsonAdapter(OfferDetails)") }
    }

    override fun fromJson(reader: JsonReader): OfferDetails {
        var name: String? = null
        var description: String? = null
        var shortDescription: String? = null
        var checkoutUrl: String? = null
        var product: OnstarProduct? = null
        var discount: OfferDiscount? = null
        var type: OfferType? = null
        var identifier: String? = null
        var title: String? = null
        var subtitle: String? = null
        var primary: Boolean? = null
        var offeringCodes: List<String>? = null
        // Starts as false rather than null. This value only reaches a constructor when bit 0x1000
        // is still set, and in that case the Kotlin default is used in its place.
        var creditCardRequired: Boolean? = false

        reader.beginObject()
        // Every bit starts set. Reading a property that has a default clears bit 1 shl its
        // parameter index: type is index 6 (0x40), up to creditCardRequired at index 12 (0x1000).
        // Bits still set tell the synthetic constructor which defaults to apply.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the name is not in options. Both the name and its value
                    // are skipped, so unknown fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw unexpectedNull("description", "description", reader)
                    }
                }

                2 -> shortDescription = nullableStringAdapter.fromJson(reader)

                3 -> {
                    checkoutUrl = stringAdapter.fromJson(reader)
                    if (checkoutUrl == null) {
                        throw unexpectedNull("checkoutUrl", "checkoutUrl", reader)
                    }
                }

                4 -> {
                    product = onstarProductAdapter.fromJson(reader)
                    if (product == null) {
                        throw unexpectedNull("product", "product", reader)
                    }
                }

                5 -> discount = nullableOfferDiscountAdapter.fromJson(reader)

                6 -> {
                    type = nullableOfferTypeAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null. An explicit "type":
                    // null therefore yields a null type, not the RETAIL default.
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    identifier = stringAdapter.fromJson(reader)
                    if (identifier == null) {
                        // identifier has a default but is non-nullable, so an explicit null is an
                        // error rather than a fallback to a random UUID.
                        throw unexpectedNull("identifier", "identifier", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    primary = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    offeringCodes = listOfStringAdapter.fromJson(reader)
                    if (offeringCodes == null) {
                        throw unexpectedNull("offeringCodes", "offeringCodes", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    creditCardRequired = booleanAdapter.fromJson(reader)
                    if (creditCardRequired == null) {
                        throw unexpectedNull("creditCardRequired", "creditCardRequired", reader)
                    }
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe03f is -1 with bits 0x40 through 0x1000 cleared (their sum is 0x1FC0), meaning
        // all seven defaulted properties were present. Example: a payload missing only identifier
        // leaves mask0 at 0xffffe0bf, so the reflective branch runs and the constructor generates
        // a UUID.
        if (mask0 == 0xffffe03f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (name == null) {
                // These four properties have no defaults and so are not in the mask. They are
                // checked only after endObject, so a missing one is reported after the whole
                // object has been consumed.
                throw missingProperty("name", "name", reader)
            }
            if (description == null) {
                throw missingProperty("description", "description", reader)
            }
            if (checkoutUrl == null) {
                throw missingProperty("checkoutUrl", "checkoutUrl", reader)
            }
            if (product == null) {
                throw missingProperty("product", "product", reader)
            }

            // The casts and the !! hold because reaching this branch means identifier,
            // offeringCodes and creditCardRequired were each read and null-checked above.
            return OfferDetails(
                name = name,
                description = description,
                shortDescription = shortDescription,
                checkoutUrl = checkoutUrl,
                product = product,
                discount = discount,
                type = type,
                identifier = identifier as String,
                title = title,
                subtitle = subtitle,
                primary = primary,
                offeringCodes = offeringCodes as List<String>,
                creditCardRequired = creditCardRequired!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. Note that this reflective
            // invocation incurs a boxing cost for mask0.
            val localConstructor = this.constructorRef ?:
                @Suppress("UNCHECKED_CAST")
                OfferDetails::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    OnstarProduct::class.java,
                    OfferDiscount::class.java,
                    OfferType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Arguments follow the declared parameter order, then the mask, then the null marker.
            // For each position whose bit is still set, the value passed here (null, or the
            // initial false) is ignored and the Kotlin default is used instead.
            return localConstructor.newInstance(
                name ?: throw missingProperty("name", "name", reader),
                description ?: throw missingProperty("description", "description", reader),
                shortDescription,
                checkoutUrl ?: throw missingProperty("checkoutUrl", "checkoutUrl", reader),
                product ?: throw missingProperty("product", "product", reader),
                discount,
                type,
                identifier,
                title,
                subtitle,
                primary,
                offeringCodes,
                creditCardRequired,
                mask0.toInt(),
                null // default constructor marker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OfferDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is passed to the same delegate used for reading, even when its value is
        // null, so the written field names match the names in options.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("shortDescription")
        nullableStringAdapter.toJson(writer, value_.shortDescription)

        writer.name("checkoutUrl")
        stringAdapter.toJson(writer, value_.checkoutUrl)

        writer.name("product")
        onstarProductAdapter.toJson(writer, value_.product)

        writer.name("discount")
        nullableOfferDiscountAdapter.toJson(writer, value_.discount)

        writer.name("type")
        nullableOfferTypeAdapter.toJson(writer, value_.type)

        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)

        writer.name("primary")
        nullableBooleanAdapter.toJson(writer, value_.primary)

        writer.name("offeringCodes")
        listOfStringAdapter.toJson(writer, value_.offeringCodes)

        writer.name("creditCardRequired")
        booleanAdapter.toJson(writer, value_.creditCardRequired)

        writer.endObject()
    }
}
