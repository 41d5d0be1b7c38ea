/*
 * Converts Vehicle objects to and from JSON objects with Moshi, passing each property's value to
 * an adapter obtained from the Moshi instance when the adapter is built. Reading matches keys
 * against a fixed option list and records in a bit mask which properties that have defaults were
 * present. It then builds the Vehicle either through the primary constructor or through a defaults
 * constructor found by reflection. Writing emits all nine properties in a fixed order. The
 * delegate adapters and the cached constructor are the only state kept between calls.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {

    /**
     * Key order matters: selectName returns the index into this list, and the when branches 0 to 8
     * in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "vin", "make", "model", "color", "year", "editable", "stid", "numberOfWheels")
    /**
     * The boxed Long type makes Moshi return a null-safe adapter, so a JSON null for id reads as
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "vin")
    /**
     * One instance serves make, model and color because they share the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "make")
    /**
     * Int::class.java is the primitive int type, so this adapter is not null-safe.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "year")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "editable")
    private val nullableNumberOfWheelsAdapter: JsonAdapter<NumberOfWheels?> = moshi.adapter(NumberOfWheels::class.java, emptySet(), "numberOfWheels")
    @Volatile
    private var constructorRef: Constructor<Vehicle>? = null

    /**
     * The capacity of 29 equals the length of the appended text.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Vehicle)") }

    /**
     * Unknown keys are skipped. Make, model, color and year are required. If a key repeats, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): Vehicle {
        reader.beginObject()
        var id: Long? = null
        var vin: String? = null
        var make: String? = null
        var model: String? = null
        var color: String? = null
        var year: Int? = null
        var editable: Boolean? = null
        var stid: String? = null
        var numberOfWheels: NumberOfWheels? = null
        // Starts with all bits set. Reading id, vin, editable or stid clears bit 0, 1, 6 or 7,
        // which matches that parameter's position; a bit left set makes the defaults constructor
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    // An explicit null for a required property fails here, while an absent key
                    // fails later with missingProperty.
                    make = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("make", "make", reader)
                }
                3 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                }
                4 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                }
                5 -> {
                    year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
                }
                6 -> {
                    editable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    stid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -129
                }
                // This branch clears no mask bit, so an absent numberOfWheels is passed to the
                // constructor as null.
                8 -> numberOfWheels = nullableNumberOfWheelsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used.
        if (mask0 == -196) {
            return Vehicle(id, vin, make ?: throw Util.missingProperty("make", "make", reader), model ?: throw Util.missingProperty("model", "model", reader),
                    color ?: throw Util.missingProperty("color", "color", reader), year ?: throw Util.missingProperty("year", "year", reader), editable, stid, numberOfWheels)
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values from the mask.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the nine properties in order, then the Int mask and Kotlin's
                // defaults-constructor marker type; they must track Vehicle's constructor exactly.
                localConstructor = Vehicle::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaObjectType,
                        String::class.java, NumberOfWheels::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(id, vin, make ?: throw Util.missingProperty("make", "make", reader),
                    model ?: throw Util.missingProperty("model", "model", reader), color ?: throw Util.missingProperty("color", "color", reader),
                    year ?: throw Util.missingProperty("year", "year", reader), editable, stid, numberOfWheels, mask0, null)
        }
    }

    /**
     * A null Vehicle is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            nullableLongAdapter.toJson(writer, value_.id)
            writer.name("vin")
            nullableStringAdapter.toJson(writer, value_.vin)
            writer.name("make")
            stringAdapter.toJson(writer, value_.make)
            writer.name("model")
            stringAdapter.toJson(writer, value_.model)
            writer.name("color")
            stringAdapter.toJson(writer, value_.color)
            writer.name("year")
            intAdapter.toJson(writer, value_.year)
            writer.name("editable")
            nullableBooleanAdapter.toJson(writer, value_.editable)
            writer.name("stid")
            nullableStringAdapter.toJson(writer, value_.stid)
            writer.name("numberOfWheels")
            nullableNumberOfWheelsAdapter.toJson(writer, value_.numberOfWheels)
            writer.endObject()
        }
    }
}
