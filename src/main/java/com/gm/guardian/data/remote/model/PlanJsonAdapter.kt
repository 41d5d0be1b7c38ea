/*
 * Converts Plan objects to and from JSON objects using Moshi. fromJson reads keys in any order
 * into local nullable copies. It matches each name against options by index and hands each value
 * to one of six type adapters built once in the constructor. Required fields raise an error when
 * absent or null. The four fields with Kotlin defaults are tracked in an int mask; when any of
 * them is absent, Plan's defaults constructor is found by reflection and cached in constructorRef.
 * toJson writes all thirteen keys in a fixed order through the same adapters.
 */
package com.gm.guardian.data.remote.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Plan>() {
    /**
     * The key order here fixes the index selectName returns for each key, and the when branches in
     * fromJson depend on it. Five keys differ from the Kotlin property names, such as "vinless"
     * for isVinless, so these strings must follow the JSON and not the property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "description",
            "status",
            "expires",
            "starts",
            "nextBillDate",
            "planType",
            "inTrialPeriod",
            "vinless",
            "future",
            "primary",
            "recurring",
            "trial",
        )

    /**
     * Serves the two required String fields, name and status.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Serves description and planType, both nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    /**
     * Uses the boxed Long type so expires and nextBillDate can carry null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "expires",
        )

    /**
     * Uses the primitive long type, and only starts uses it.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "starts",
        )

    /**
     * Serves the four Boolean fields that have defaults: inTrialPeriod, vinless, primary and
     * trial.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "inTrialPeriod",
        )

    /**
     * Uses the primitive boolean type for the required isFuture and isRecurring.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isFuture",
        )

    /**
     * Holds the defaults constructor found on the first read that needs it, so later reads skip
     * the lookup. Volatile makes a constructor stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Plan>? = null

    /**
     * Returns a fixed label that does not depend on any parsed data.
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Plan)") }

    /**
     * Each local stays null until its key is seen. A repeated key overwrites the earlier value,
     * and the object is built only after endObject.
     */
    override fun fromJson(reader: JsonReader): Plan {
        var name: String? = null
        var description: String? = null
        var status: String? = null
        var expires: Long? = null
        var starts: Long? = null
        var nextBillDate: Long? = null
        var planType: String? = null
        var inTrialPeriod: Boolean? = null
        var isVinless: Boolean? = null
        var isFuture: Boolean? = null
        var isPrimary: Boolean? = null
        var isRecurring: Boolean? = null
        var isTrial: Boolean? = null
        // Bit i stands for constructor parameter i. All bits start set, and reading a defaulted
        // field's key clears its bit even when the value is null.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the next loop pass would
                    // read from the wrong place.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required field fails here with unexpectedNull. A key that
                // never appears fails later with missingProperty.
                0 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )

                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                2 ->
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )

                3 -> {
                    expires = nullableLongAdapter.fromJson(reader)
                }

                4 ->
                    starts =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "starts",
                                "starts",
                                reader,
                            )

                5 -> {
                    nextBillDate = nullableLongAdapter.fromJson(reader)
                }

                6 -> {
                    planType = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    inTrialPeriod = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 7 (0x80), the parameter index of inTrialPeriod. An explicit null
                    // read here is passed on as null, not replaced by the default false.
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    isVinless = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 8 (0x100), the index of isVinless.
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 ->
                    isFuture =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isFuture",
                                "future",
                                reader,
                            )

                10 -> {
                    isPrimary = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 10 (0x400), the index of isPrimary.
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 ->
                    isRecurring =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isRecurring",
                                "recurring",
                                reader,
                            )

                12 -> {
                    isTrial = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 12 (0x1000), the index of isTrial.
                    mask = mask and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFEA7F is -1 with bits 7, 8, 10 and 12 cleared (mask 0x1580), so it matches only
        // when all four defaulted keys were read. For example, if only "trial" is absent, mask
        // stays 0xFFFFFA7F and the else branch runs.
        if (mask == 0xFFFFEA7F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Plan(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                expires = expires,
                starts = starts ?: throw Util.missingProperty("starts", "starts", reader),
                nextBillDate = nextBillDate,
                planType = planType,
                inTrialPeriod = inTrialPeriod,
                isVinless = isVinless,
                isFuture = isFuture ?: throw Util.missingProperty("isFuture", "future", reader),
                isPrimary = isPrimary,
                isRecurring = isRecurring ?: throw Util.missingProperty("isRecurring", "recurring", reader),
                isTrial = isTrial,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
            // The parameter types follow Plan's declaration order. They are boxed where the
            // property is nullable and primitive where it is not, then followed by the int mask
            // and the marker type Kotlin adds to defaults constructors.
            val localConstructorRef =
                localConstructor
                    ?: Plan::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Each set bit in mask tells the constructor to use that parameter's declared default
            // in place of the value passed. The trailing null fills the marker parameter. Required
            // fields are still checked for null first.
            return localConstructorRef.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                status ?: throw Util.missingProperty("status", "status", reader),
                expires,
                starts ?: throw Util.missingProperty("starts", "starts", reader),
                nextBillDate,
                planType,
                inTrialPeriod,
                isVinless,
                isFuture ?: throw Util.missingProperty("isFuture", "future", reader),
                isPrimary,
                isRecurring ?: throw Util.missingProperty("isRecurring", "recurring", reader),
                isTrial,
                mask,
                null,
            ) as Plan
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Plan?,
    ) {
        // This adapter never writes a null Plan itself; nullSafe() wraps it to handle null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order under their JSON names, so isFuture goes out as
        // "future". Null values of nullable fields are passed through to the writer.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("expires")
        nullableLongAdapter.toJson(writer, value_.expires)
        writer.name("starts")
        longAdapter.toJson(writer, value_.starts)
        writer.name("nextBillDate")
        nullableLongAdapter.toJson(writer, value_.nextBillDate)
        writer.name("planType")
        nullableStringAdapter.toJson(writer, value_.planType)
        writer.name("inTrialPeriod")
        nullableBooleanAdapter.toJson(writer, value_.inTrialPeriod)
        writer.name("vinless")
        nullableBooleanAdapter.toJson(writer, value_.isVinless)
        writer.name("future")
        booleanAdapter.toJson(writer, value_.isFuture)
        writer.name("primary")
        nullableBooleanAdapter.toJson(writer, value_.isPrimary)
        writer.name("recurring")
        booleanAdapter.toJson(writer, value_.isRecurring)
        writer.name("trial")
        nullableBooleanAdapter.toJson(writer, value_.isTrial)
        writer.endObject()
    }
}
