/*
 * Reads and writes an AccidentCallback as a JSON object with four optional integer keys, using one
 * shared nullable Int adapter for all of them. fromJson records which keys were present in a
 * bitmask. That mask decides between the primary constructor and Kotlin's default-arguments
 * constructor, which is found by reflection on first use and then cached. toJson writes the four
 * names in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccidentCallbackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccidentCallback>() {
    /**
     * selectName returns a position in this list, so branches 0 to 3 in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("intermediateThresholdLow",
            "intermediateThresholdHigh", "finalThreshold", "timeout")

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "intermediateThresholdLow")

    /**
     * Holds the reflective constructor after its first lookup; volatile so a value stored by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AccidentCallback>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AccidentCallback)"

    override fun fromJson(reader: JsonReader): AccidentCallback {
        var localIntermediateThresholdLow: Int? = null
        var localIntermediateThresholdHigh: Int? = null
        var localFinalThreshold: Int? = null
        var localTimeout: Int? = null
        // Starts with every bit set. Each key read clears its bit (1, 2, 4, 8), and a bit left set
        // tells the default-arguments constructor to use that parameter's default. A key sent as
        // explicit null still clears its bit, so it stays null rather than taking the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the value read earlier.
                    localIntermediateThresholdLow = this.nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    localIntermediateThresholdHigh = this.nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    localFinalThreshold = this.nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    localTimeout = this.nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has the low four bits clear, meaning every key appeared. Example: a body with
        // only timeout gives -1 and ~8 = 0xfffffff7, so the reflective path runs and the first
        // three parameters take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return AccidentCallback(
                    intermediateThresholdLow = localIntermediateThresholdLow,
                    intermediateThresholdHigh = localIntermediateThresholdHigh,
                    finalThreshold = localFinalThreshold,
                    timeout = localTimeout)
        } else {
            // The parameters are four boxed ints, then the primitive int mask and the marker type
            // Kotlin adds to default-argument constructors; null is passed for the marker.
            val localConstructor: Constructor<AccidentCallback> = this.constructorRef
                    ?: AccidentCallback::class.java.getDeclaredConstructor(Integer::class.javaObjectType, Integer::class.javaObjectType, Integer::class.javaObjectType,
                            Integer::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(localIntermediateThresholdLow, localIntermediateThresholdHigh, localFinalThreshold,
                    localTimeout, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccidentCallback?) {
        if (value_ == null) {
            // Null is refused here; wrap the adapter with nullSafe to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields still go through the adapter; whether their key appears in the output
        // depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("intermediateThresholdLow")
        this.nullableIntAdapter.toJson(writer, value_.intermediateThresholdLow)

        writer.name("intermediateThresholdHigh")
        this.nullableIntAdapter.toJson(writer, value_.intermediateThresholdHigh)

        writer.name("finalThreshold")
        this.nullableIntAdapter.toJson(writer, value_.finalThreshold)

        writer.name("timeout")
        this.nullableIntAdapter.toJson(writer, value_.timeout)

        writer.endObject()
    }
}
