/*
 * Converts RoadsideAccounts to and from a JSON object whose only known key, roadsideAccounts,
 * holds an array. The array is passed to a list adapter that Moshi builds from the element type.
 * As a result, each entry is decoded and written by whatever adapter Moshi holds for
 * RoadsideAccount.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class RoadsideAccountsJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideAccounts>() {
    private val options: Options = Options.of("roadsideAccounts")

    /**
     * The parameterized List<RoadsideAccount> type lets Moshi supply a collection adapter that
     * uses the RoadsideAccount adapter for each element.
     */
    private val listOfRoadsideAccountAdapter: JsonAdapter<List<RoadsideAccount>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RoadsideAccount::class.java),
        emptySet(),
        "roadsideAccounts")

    override fun fromJson(reader: JsonReader): RoadsideAccounts {
        var roadsideAccounts: List<RoadsideAccount>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and gives an empty list. Only a JSON null or a
                // missing key fails.
                0 -> roadsideAccounts = listOfRoadsideAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "roadsideAccounts",
                    "roadsideAccounts",
                    reader
                )
            }
        }
        reader.endObject()

        // If the key never appears, for example with the input {}, missingProperty throws instead
        // of an empty wrapper being returned.
        return RoadsideAccounts(
            roadsideAccounts = roadsideAccounts ?: throw Util.missingProperty("roadsideAccounts",
                "roadsideAccounts",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RoadsideAccounts?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("roadsideAccounts")
        listOfRoadsideAccountAdapter.toJson(writer, value_.roadsideAccounts)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(RoadsideAccounts)") }
    }
}
