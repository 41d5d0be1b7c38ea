/*
 * Reads and writes VersionMap as a JSON object holding a single map field. The map contents are
 * handed to a Moshi adapter for Map<String, DeprecationNotification>. Unknown fields are skipped,
 * and a missing or null map aborts parsing.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/*
* THIS FILE WAS PRODUCED BY THE
* MOSHI-KOTLIN-CODEGEN ANNOTATION PROCESSOR
* AND WILL BE OVERWRITTEN WHEN RECOMPILING, DO NOT MODIFY.
*/

class VersionMapJsonAdapter(moshi: Moshi) : JsonAdapter<VersionMap>() {

    /**
     * The single name yields index 0 in fromJson.
     */
    private val options: Options = Options.of(
            "map"
    )

    /**
     * Built from a parameterized type so that both the string keys and the DeprecationNotification
     * values are converted, not just a raw Map.
     */
    private val mutableMapOfStringDeprecationNotificationAdapter: JsonAdapter<Map<String, DeprecationNotification>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    DeprecationNotification::class.java), emptySet(), "map")

    override fun toJson(writer: JsonWriter, value: VersionMap?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("map")
        mutableMapOfStringDeprecationNotificationAdapter.toJson(writer, value.map)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VersionMap {
        var map: Map<String, DeprecationNotification>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null map throws here, while an absent map throws when the object is
                // constructed below.
                0 -> map = mutableMapOfStringDeprecationNotificationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("map", "map", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // property.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VersionMap(
                map = map ?: throw Util.missingProperty("map", "map", reader)
        )
    }

    /**
     * The capacity of 32 is the exact length of the text.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(VersionMap)") }
}
