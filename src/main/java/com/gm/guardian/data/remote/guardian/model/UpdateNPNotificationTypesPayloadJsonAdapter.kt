/*
 * Turns JSON objects into UpdateNPNotificationTypesPayload values and writes them back out, using
 * Moshi. The constructor gets one child adapter per field from the Moshi instance. fromJson reads
 * names in any order, and the result is built only after the whole object has been consumed.
 * toJson always writes both fields in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class UpdateNPNotificationTypesPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNPNotificationTypesPayload>() {

    /**
     * The order of these names sets the indices that selectName returns: "enabled" is 0 and
     * "patchContactMechanisms" is 1. Reordering them without changing the when branches would swap
     * the fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("enabled", "patchContactMechanisms")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    /**
     * The element type is built at runtime as a parameterized List, so Moshi can pick an adapter
     * for the PatchContactMechanisms elements.
     */
    private val listOfPatchContactMechanismsAdapter: JsonAdapter<List<PatchContactMechanisms>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PatchContactMechanisms::class.java
            ), emptySet(), "patchContactMechanisms"
        )

    override fun fromJson(reader: JsonReader): UpdateNPNotificationTypesPayload {
        // Both locals stay null until their key is read, so null after the loop means the key
        // never appeared.
        var enabled: Boolean? = null
        var patchContactMechanisms: List<PatchContactMechanisms>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null, such as "enabled": null, fails here rather than falling
                // through to the missing-property check.
                0 -> enabled =
                    booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "enabled", "enabled",
                            reader
                        )

                1 -> patchContactMechanisms = listOfPatchContactMechanismsAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "patchContactMechanisms", "patchContactMechanisms",
                        reader
                    )

                -1 -> {
                    // An unknown key, for example "extra": 5, has its name and value skipped so
                    // the reader stays aligned for the next key. A duplicate known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws, for example {"enabled": true} fails because patchContactMechanisms
        // is missing.
        return UpdateNPNotificationTypesPayload(
            enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
            patchContactMechanisms = patchContactMechanisms
                ?: throw missingProperty(
                    "patchContactMechanisms", "patchContactMechanisms",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateNPNotificationTypesPayload?) {
        // This adapter rejects null directly, so callers must wrap it with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("patchContactMechanisms")
        listOfPatchContactMechanismsAdapter.toJson(writer, value_.patchContactMechanisms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateNPNotificationTypesPayload)"
}
