/*
 * Converts Eligibility objects to and from JSON objects, handing each of the seven keys to a Moshi
 * adapter that is built once when this adapter is constructed. Reading walks the object key by key
 * and uses a bit mask to record which defaulted properties were present. When all of them were
 * present it calls the primary constructor directly; otherwise it calls the Kotlin
 * default-arguments constructor through cached reflection. Writing emits all seven keys in a fixed
 * order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EligibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Eligibility>() {
    /**
     * The order of these keys fixes the index that selectName returns, and the when branches in
     * fromJson depend on it, so reordering this list would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "timestamp",
            "reason", "vin", "offerList", "numberOfGroups", "selectedOffer")

    private val eligibilityStatusAdapter: JsonAdapter<EligibilityStatus> =
            moshi.adapter<EligibilityStatus>(EligibilityStatus::class.java, emptySet(), "status")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
            "timestamp")

    private val nullableIneligibilityReasonAdapter: JsonAdapter<IneligibilityReason?> =
            moshi.adapter<IneligibilityReason?>(IneligibilityReason::class.java, emptySet(),
            "reason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "vin")

    private val listOfOfferDetailsAdapter: JsonAdapter<List<OfferDetails>> =
            moshi.adapter<List<OfferDetails>>(Types.newParameterizedType(List::class.java,
            OfferDetails::class.java), emptySet(), "offerList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "numberOfGroups")

    private val nullableOfferDetailsAdapter: JsonAdapter<OfferDetails?> = moshi.adapter<OfferDetails?>(OfferDetails::class.java, emptySet(), "selectedOffer")

    /**
     * Holds the reflective default-arguments constructor after its first lookup. Volatile makes a
     * value stored by one thread visible to others; concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Eligibility>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Eligibility)"

    public override fun fromJson(reader: JsonReader): Eligibility {
        var status: EligibilityStatus? = null
        var timestamp: Long? = null
        var reason: IneligibilityReason? = null
        var vin: String? = null
        var offerList: List<OfferDetails>? = null
        // Starts at 0, but if numberOfGroups is absent its bit 5 stays set, so the constructor
        // applies its own default rather than this 0.
        var numberOfGroups: Int? = 0
        var selectedOffer: OfferDetails? = null
        // All bits set means no property has been read yet. Each branch for properties 1 to 6
        // clears the bit at that index, for example timestamp clears bit 1 (value 2) and
        // selectedOffer clears bit 6 (value 64). status, at index 0, never touches the mask
        // because it has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for status, offerList or numberOfGroups throws. The
                // nullable fields accept null and still clear their bit, so a null that is present
                // overrides the default. A repeated key is read again and the later value wins.
                0 ->
                    // status
                    status = eligibilityStatusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                1 -> {
                    // timestamp
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // reason
                    reason = nullableIneligibilityReasonAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // vin
                    vin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // offerList
                    offerList = listOfOfferDetailsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("offerList", "offerList", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // numberOfGroups
                    numberOfGroups = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("numberOfGroups", "numberOfGroups", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    // selectedOffer
                    selectedOffer = nullableOfferDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra keys don't
                    // make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties (bits 1 to 6) were read
        if (mask0 == 126.inv()) {
            // 126 has bits 1 to 6 set, so this branch runs only when all six were cleared. No
            // reflection is needed here, and the cast and !! rely on offerList and numberOfGroups
            // having been read.
            return Eligibility(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                timestamp = timestamp,
                reason = reason,
                vin = vin,
                offerList = offerList as List<OfferDetails>,
                numberOfGroups = numberOfGroups!!,
                selectedOffer = selectedOffer
            )
        } else {
            // This path runs when any defaulted property was missing. For example, JSON holding
            // only status and vin leaves bits 1, 2, 4, 5 and 6 set, so those five properties get
            // their declared defaults.
            val localConstructor: Constructor<Eligibility>? = this.constructorRef
            // This parameter list matches the synthetic constructor Kotlin generates for default
            // arguments: the seven properties, then an int mask, then a marker.
            val constructor: Constructor<Eligibility> = localConstructor ?:
                    Eligibility::class.java.getDeclaredConstructor(EligibilityStatus::class.java,
                    Long::class.javaObjectType, IneligibilityReason::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, OfferDetails::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing status still throws. mask0 tells the constructor which arguments to
            // replace with defaults, and the trailing null fills the marker parameter.
            return constructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                timestamp,
                reason,
                vin,
                offerList,
                numberOfGroups,
                selectedOffer,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Eligibility?): Unit {
        // Rejects null instead of writing JSON null; callers that need null wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in the same order as options, including the nullable ones. Whether a
        // null value appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("status")
        eligibilityStatusAdapter.toJson(writer, value_.status)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.name("reason")
        nullableIneligibilityReasonAdapter.toJson(writer, value_.reason)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("offerList")
        listOfOfferDetailsAdapter.toJson(writer, value_.offerList)
        writer.name("numberOfGroups")
        intAdapter.toJson(writer, value_.numberOfGroups)
        writer.name("selectedOffer")
        nullableOfferDetailsAdapter.toJson(writer, value_.selectedOffer)
        writer.endObject()
    }
}
