/*
 * Converts SavedLocationAlert values to and from JSON through Moshi, letting the class's own
 * default values fill in any omitted id, arrivalEnabled or departureEnabled. fromJson reads keys
 * into locals and clears one bit of a mask for each defaulted property it sees. When all three
 * appear, it calls the primary constructor directly. Otherwise it looks up the synthetic defaults
 * constructor once, caches it in constructorRef, and passes the mask so the absent properties take
 * their defaults. memberUserGuid is required on both paths.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SavedLocationAlertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocationAlert>() {
    /**
     * Mask bit positions match these indices (0, 2, 3); index 1, memberUserGuid, has no bit
     * because it has no default and must always be present.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "memberUserGuid", "arrivalEnabled", "departureEnabled")
    
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "memberUserGuid")
    
    /**
     * Shared by both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "arrivalEnabled")
    
    /**
     * Volatile makes a constructor cached by one thread visible to others; a race only repeats the
     * reflective lookup, which gives an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<SavedLocationAlert>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(SavedLocationAlert)"
    
    override fun fromJson(reader: JsonReader): SavedLocationAlert {
        var id: Long? = null
        var memberUserGuid: String? = null
        // These false values are placeholders; when a flag is absent its mask bit stays set, and
        // the defaults constructor ignores the passed value.
        var arrivalEnabled: Boolean? = false
        var departureEnabled: Boolean? = false

        // All bits start set, meaning every defaulted property is treated as absent until its key
        // is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, since id is nullable and a
                    // present null counts as supplied.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    memberUserGuid = stringAdapter.fromJson(reader)
                    if (memberUserGuid == null) {
                        throw unexpectedNull("memberUserGuid", "memberUserGuid", reader)
                    }
                }
                2 -> {
                    arrivalEnabled = booleanAdapter.fromJson(reader)
                    if (arrivalEnabled == null) {
                        throw unexpectedNull("arrivalEnabled", "arrivalEnabled", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    departureEnabled = booleanAdapter.fromJson(reader)
                    if (departureEnabled == null) {
                        throw unexpectedNull("departureEnabled", "departureEnabled", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties (id, arrivalEnabled, departureEnabled) were present.
        return if (mask == 0b1101.inv()) {
            // Reached when bits 0, 2 and 3 were all cleared: -1 without 0b1101 equals
            // 0b1101.inv(). Both flags were then read non-null, so the Boolean casts cannot fail.
            SavedLocationAlert(
                id,
                memberUserGuid ?: throw missingProperty("memberUserGuid", "memberUserGuid", reader),
                arrivalEnabled as Boolean,
                departureEnabled as Boolean
            )
        } else {
            // The parameter list is the four properties, then an Int mask and the
            // DefaultConstructorMarker, which is the shape Kotlin generates for constructors with
            // default arguments.
            val localConstructor = constructorRef ?:
                SavedLocationAlert::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For example, JSON with only id and memberUserGuid leaves bits 2 and 3 set, so both
            // flags take the class defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,
                memberUserGuid ?: throw missingProperty("memberUserGuid", "memberUserGuid", reader),
                arrivalEnabled,
                departureEnabled,
                mask,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value: SavedLocationAlert?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are always written in this order; a null id is emitted or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)

        writer.name("memberUserGuid")
        stringAdapter.toJson(writer, value.memberUserGuid)

        writer.name("arrivalEnabled")
        booleanAdapter.toJson(writer, value.arrivalEnabled)

        writer.name("departureEnabled")
        booleanAdapter.toJson(writer, value.departureEnabled)

        writer.endObject()
    }
}
