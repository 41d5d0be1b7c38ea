/*
 * Converts SavedLocations to and from a JSON object whose only key is savedLocations. The array is
 * handed to a List<SavedLocation> adapter fetched from Moshi, so how each element is read or
 * written depends on Moshi's SavedLocation adapter.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SavedLocationsJsonAdapter(moshi: Moshi) : JsonAdapter<SavedLocations>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "savedLocations"
    )
    /**
     * The parameterized type asks Moshi for a list adapter, which handles every element with the
     * SavedLocation adapter.
     */
    private val listOfSavedLocationAdapter: JsonAdapter<List<SavedLocation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedLocation::class.java),
            emptySet(), "savedLocations")

    override fun toJson(writer: JsonWriter, value_: SavedLocations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("savedLocations")
        listOfSavedLocationAdapter.toJson(writer, value_.savedLocations)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(SavedLocations)") }
    }

    /**
     * Any other keys are skipped. An empty array gives a SavedLocations with an empty list, while
     * a missing key or a null value throws.
     */
    override fun fromJson(reader: JsonReader): SavedLocations {
        reader.beginObject()
        var savedLocations: List<SavedLocation>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1                       -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null array raises unexpectedNull rather than becoming an empty list.
                0                        -> savedLocations =
                    listOfSavedLocationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("savedLocations", "savedLocations", reader)
                else                     -> {
                }
            }
        }
        reader.endObject()
        // An object like {} with no savedLocations key throws missingProperty here, after
        // endObject has consumed the closing brace.
        return SavedLocations(
            savedLocations ?: throw Util.missingProperty("savedLocations", "savedLocations", reader)
        )
    }
}
